/*
 * Splits the camera screen into two sides. The presenter opens and closes the camera, starts and
 * stops recording, and applies ratio, resolution, flash, facing and filter choices. The view
 * supplies the camera manager, the preview texture and its listener, the screen rotation and the
 * permission check. It also shows recording state, elapsed time, flash availability, the supported
 * maximum resolution and the saved output file.
 */
package com.garlenia.jper.ui.camera

import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraManager
import android.util.Size
import android.view.TextureView
import com.garlenia.jper.ui.edit.FilterType
import com.garlenia.jper.ui.edit.record.RatioType
import com.garlenia.jper.ui.edit.record.ResolutionType
import com.garlenia.jper.view.ButtonState
import java.io.File

interface CameraContract {


    interface Presenter {
        /**
         * Read-only state that callers can query without changing the camera.
         */
        val isRecordingVideo: Boolean
        val resolution: ResolutionType

        fun stopCamera()
        fun startCamera()

        /**
         * 开始录制视频
         */
        fun startRecordingVideo()

        /**
         * 停止录制视频
         */
        fun stopRecordingVideo(cancel: Boolean)

        fun setRatio(ratio: RatioType)

        fun setResolution(type: ResolutionType)

        fun setFlashEnable(state: ButtonState)

        fun changeFaceTo()

        fun changeFilter(videoFilter: FilterType)

    }


    interface View {
        fun getScreenRotation(): Int
        fun showToast(message: String)
        val cameraManager: CameraManager
        fun getTextureSize():Size

        fun texture(): SurfaceTexture
        fun textureListener(listener: TextureView.SurfaceTextureListener)
        val isTextureAvailable: Boolean
        val isAvailable: Boolean
        /**
         * The preview size may be null, so implementations must handle a call made before any size
         * is chosen.
         */
        fun configureTransform(previewSize: Size?)

        fun updateRecordState(isRecording: Boolean)
        fun updateRecordingTime(time: Long)
        fun setFlashEnable(enable: Boolean)

        /**
         * 检查申请权限是否通过
         */
        fun checkPermission(): Boolean

        /**
         * 设置该相机支持的最大分辨率
         */
        fun setSupportMaxResolution(type: ResolutionType)
        fun savedVideo(out: File)
    }
}
