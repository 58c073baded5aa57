package com.garlenia.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import java.util.Arrays;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

/**
 * The system's permission dialog and the person before it: each runtime permission the app asks for is granted, and
 * the answer comes back to the activity as the system hands it, after the request (onRequestPermissionsResult).
 * Robolectric's activity would only record the request. (Installed for every test by robolectric.properties.)
 */
@Implements(Activity.class)
public class DevicePermissions extends ShadowActivity {
  @RealObject private Activity activity;

  @Implementation
  @Override
  protected void requestPermissions(String[] permissions, int requestCode) {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    int[] granted = new int[permissions.length];
    Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
    new Handler(Looper.getMainLooper()).post(() -> activity.onRequestPermissionsResult(requestCode, permissions, granted));
  }
}
