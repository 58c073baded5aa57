package com.garlenia.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Size;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

/**
 * The phone's cameras as Camera2 reports them: a back camera ("0") and a front one ("1"), 16:9 preview and recorder
 * sizes, the sensor at 90°. Host.start installs them. No frames arrive (no pixels here); what the recorder writes is
 * DeviceRecorder's part.
 */
public final class DeviceCamera {
  private DeviceCamera() {}

  public static void install() {
    CameraManager manager = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
    try {
      if (manager.getCameraIdList().length > 0) return;
    } catch (CameraAccessException e) {
      throw new IllegalStateException(e);
    }
    int[] facings = {CameraCharacteristics.LENS_FACING_BACK, CameraCharacteristics.LENS_FACING_FRONT};
    for (int id = 0; id < facings.length; id++) {
      CameraCharacteristics camera = ShadowCameraCharacteristics.newCameraCharacteristics();
      shadowOf(camera).set(CameraCharacteristics.LENS_FACING, facings[id]);
      shadowOf(camera).set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
      shadowOf(camera).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
          .addOutputSize(new Size(1920, 1080)).addOutputSize(new Size(1280, 720)).addOutputSize(new Size(3840, 2160)).build());
      shadowOf(manager).addCamera(String.valueOf(id), camera);
    }
  }
}
