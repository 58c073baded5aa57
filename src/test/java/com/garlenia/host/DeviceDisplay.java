package com.garlenia.host;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.SurfaceTexture;
import android.view.TextureView;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowTextureView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The display's part for a TextureView: once the view is shown (attached to a window and laid out), the display hands
 * it its surface, as the device does at the view's first frame: the view is then available and its listener, if it
 * has one, hears onSurfaceTextureAvailable with the view's size. Robolectric never draws a frame, so no view gets a
 * surface there. (Installed for every test by robolectric.properties.)
 */
@Implements(TextureView.class)
public class DeviceDisplay extends ShadowTextureView {
  @RealObject private TextureView view;

  @Implementation
  protected void onAttachedToWindow() {
    reflector(Real.class, view).onAttachedToWindow();
    view.post(() -> {
      if (!view.isAttachedToWindow() || view.isAvailable()) return;
      SurfaceTexture surface = new SurfaceTexture(0);
      view.setSurfaceTexture(surface);
      if (view.getSurfaceTextureListener() != null)
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, view.getWidth(), view.getHeight());
    });
  }

  @ForType(TextureView.class)
  interface Real {
    @Direct
    void onAttachedToWindow();
  }
}
