package com.garlenia.jper.ui.camera

import android.Manifest
import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.util.Size
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.StreamConfigurationMapBuilder

/**
 * The phone's cameras as Camera2 reports them (a back and a front camera, 16:9 preview and recorder sizes, sensor at
 * 90°), and the permissions the user granted. No frames ever arrive under Robolectric.
 */
object DeviceCamera {
    fun install() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        val manager = app.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        listOf("0" to CameraCharacteristics.LENS_FACING_BACK, "1" to CameraCharacteristics.LENS_FACING_FRONT).forEach { (id, facing) ->
            val c = ShadowCameraCharacteristics.newCameraCharacteristics()
            shadowOf(c).set(CameraCharacteristics.LENS_FACING, facing)
            shadowOf(c).set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
            shadowOf(c).set(
                CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
                StreamConfigurationMapBuilder.newBuilder()
                    .addOutputSize(Size(1920, 1080)).addOutputSize(Size(1280, 720)).addOutputSize(Size(3840, 2160)).build()
            )
            shadowOf(manager).addCamera(id, c)
        }
    }
}
