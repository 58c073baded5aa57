package com.garlenia.host;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.view.View;
import android.webkit.WebView;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The device's web view takes the place its layout gives it: WebView.setFrame hands the frame only to the browser
 * engine (its provider), which on the device sets the view's frame; Robolectric's stand-in engine does nothing, so
 * every WebView stayed 0 x 0 and out of sight. Here the frame is set as the engine sets it. Robolectric's loading
 * record (last URL, script interfaces) stays. (Installed for every test by robolectric.properties.)
 */
@Implements(WebView.class)
public class DeviceWebView extends ShadowWebView {
  @RealObject private WebView view;

  @Implementation
  protected boolean setFrame(int left, int top, int right, int bottom) {
    return reflector(Real.class, view).setFrame(left, top, right, bottom);
  }

  @ForType(View.class)
  interface Real {
    @Direct
    boolean setFrame(int left, int top, int right, int bottom);
  }
}
