/*
 * Runs a Camera2 preview and video recorder behind a CameraContract.View. openCamera picks a lens,
 * reads the supported sizes, creates a MediaRecorder and opens the device asynchronously;
 * stateCallback stores the device and schedules startPreview. Each capture session draws into a
 * Surface made by a new GLProcessor. startRecordingVideo replaces the preview session with one
 * that also feeds the recorder. stopRecordingVideo ends the recording, hands the temp file to
 * MediaManager unless cancelled, and goes back to preview. The nullable device, session, recorder
 * and GLProcessor fields are shared by all these paths, and a null mediaRecorder tells a pending
 * open that the camera is no longer wanted.
 */
package com.garlenia.jper.ui.camera

import android.annotation.SuppressLint
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.media.MediaRecorder
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.Size
import android.util.SparseIntArray
import android.view.Surface
import android.view.TextureView

import com.selnovan.jinux.baselibaray.log.loge
import com.selnovan.jinux.baselibaray.log.logThrowable
import com.selnovan.jinux.baselibaray.log.logw
import com.selnovan.jinux.baselibaray.thread.ThreadPools
import com.selnovan.jinux.baselibaray.utils.screenWidth
import com.garlenia.jper.base.App
import com.garlenia.jper.mediamanager.MediaManager
import com.garlenia.jper.ui.edit.currentBlackboard
import com.garlenia.jper.ui.edit.FilterType
import com.garlenia.jper.ui.edit.record.RatioType
import com.garlenia.jper.ui.edit.record.ResolutionType
import com.garlenia.jper.view.ButtonState
import com.garlenia.weclip.ui.camera.CompareSizesByArea

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.IOException
import java.util.Collections
import java.util.concurrent.TimeUnit

class CameraPresenter(val view: CameraContract.View) : CameraContract.Presenter {
    /**
     * The view is notified on every assignment, even when the value is unchanged, and before the
     * backing field changes, so reading isRecordingVideo during updateRecordState still gives the
     * old value.
     */
    override var isRecordingVideo: Boolean = false
        set(value) {
            view.updateRecordState(value)
            field = value
        }

    /**
     * Only stored; saveVideo copies it onto currentBlackboard, and it does not change any capture
     * or recorder size.
     */
    override fun setRatio(ratio: RatioType) {
        videoRatio = ratio
    }

    /**
     * The current device is closed before the index flips between 0 and 1, so only one camera is
     * open at a time.
     */
    override fun changeFaceTo() {
        stopCamera()
        mCameraIndex = if (mCameraIndex == 1) 0 else 1
        openCamera()
    }

    /**
     * ON uses torch mode so the light stays on for the whole preview or recording; any other state
     * besides ON and OFF leaves flashMode alone and skips the request update.
     */
    override fun setFlashEnable(state: ButtonState) {
        when(state){
            ButtonState.ON -> flashMode = CaptureRequest.FLASH_MODE_TORCH
            ButtonState.OFF -> flashMode = CaptureRequest.FLASH_MODE_OFF
            else -> return
        }
        updatePreview()
    }

    override fun stopCamera() {
        // A recording cannot outlive the device, so its timer and state end here.
        if (isRecordingVideo) {
            timeUpdateDisposable?.dispose()
            isRecordingVideo = false
        }
        // When no device is open, only the recorder and GL processor are released, so repeated
        // calls are harmless.
        if (cameraDevice == null) {
            closePreviewSession()
            mediaRecorder?.release()
            mediaRecorder = null
            return
        }
        // The session and GLProcessor are closed before the device. Setting mediaRecorder to null
        // also makes a still-pending onOpened close the device it receives.
        closePreviewSession()
        cameraDevice?.close()
        cameraDevice = null
        mediaRecorder?.release()
        mediaRecorder = null
    }

    override fun startCamera() {
        // If the texture is not ready yet, the listener registered below opens the camera later
        // from onSurfaceTextureAvailable.
        if (view.isTextureAvailable) {
            openCamera()
        }
        view.textureListener(surfaceTextureListener)
    }

    private var selectedResolution: ResolutionType = ResolutionType._1080P

    /**
     * videoSize is only computed inside openCamera, so a new resolution needs a full reopen;
     * updateSupportResolution may still lower it to what the device supports.
     */
    override fun setResolution(type: ResolutionType) {
        if (selectedResolution == type) {
            return
        }
        stopCamera()
        selectedResolution = type
        openCamera()
    }

    override val resolution: ResolutionType get() {
        return selectedResolution
    }

    private var videoFilter: FilterType = FilterType.FILTER_NORMAL

    /**
     * Stored so that each GLProcessor built later by createPreviewSurface starts with it, and also
     * forwarded to the processor that is live now.
     */
    override fun changeFilter(videoFilter: FilterType) {
        if (this.videoFilter == videoFilter) return
        this.videoFilter = videoFilter
        glProcessor?.changeFilter(videoFilter)
    }

    /**
     * Throws when the recorder left no temp file. Ratio and resolution go onto currentBlackboard
     * before MediaManager takes the file.
     */
    private fun saveVideo() {
        if (tmpOutFile.exists().not()) {
            throw RuntimeException("录制视频不成功")
        }
        currentBlackboard.videoRatio = videoRatio
        currentBlackboard.videoResolution = selectedResolution
        val outputMediaFile = mediaManager.saveCameraRecordingVideo(tmpOutFile)
        view.savedVideo(outputMediaFile)
    }

    override fun startRecordingVideo() {
        if (isRecordingVideo || isStartingRecordVideo || !view.isTextureAvailable) {
            return
        }

        // This call never records by itself; a later call is needed after onOpened has stored the
        // device.
        if (null == cameraDevice) {
            // The device opens asynchronously, so recording can start once it is open.
            openCamera()
            return
        }

        ThreadPools.postOnUI {
            isStartingRecordVideo = true
            try {
                // The preview-only session and its GLProcessor are torn down first, because the
                // recording session replaces them with a fresh GLProcessor surface plus the
                // recorder surface.
                closePreviewSession()
                // Must come before reading mediaRecorder.surface, because a MediaRecorder only
                // provides its input surface after prepare.
                setupMediaRecorder()
                val texture = view.texture()
                texture.setDefaultBufferSize(previewSize.width, previewSize.height)
                view.configureTransform(previewSize)
                val previewSurface = createPreviewSurface(texture)
                val recorderSurface = mediaRecorder!!.surface
                val surfaces = ArrayList<Surface>().apply {
                    add(previewSurface)
                    add(recorderSurface)
                }

                // Set up Surface for the camera preview
                previewRequestBuilder = cameraDevice!!.createCaptureRequest(CameraDevice.TEMPLATE_RECORD).apply {
                    addTarget(previewSurface)
                    addTarget(recorderSurface)
                }

                // Start a capture session
                // Once the session starts, we can update the UI and start recording
                cameraDevice?.createCaptureSession(surfaces, object : CameraCaptureSession.StateCallback() {

                    // updatePreview starts the repeating request before the recorder starts, so
                    // frames are already flowing when start runs; the timer starts with it.
                    override fun onConfigured(cameraCaptureSession: CameraCaptureSession) {
                        captureSession = cameraCaptureSession
                        updatePreview()
                        ThreadPools.postOnUI {
                            isStartingRecordVideo = false
                            isRecordingVideo = true
                            mediaRecorder?.start()
                            startTimer()
                            loge("mediaRecorder start")
                        }
                    }

                    // reset puts the recorder back to its initial state so the next
                    // setupMediaRecorder call can configure it again.
                    override fun onConfigureFailed(cameraCaptureSession: CameraCaptureSession) {
                        isStartingRecordVideo = false
                        mediaRecorder?.reset()
                        view.showToast("Failed")
                    }
                }, backgroundHandler)
            } catch (e: CameraAccessException) {
                Log.e(TAG, e.toString())
                isStartingRecordVideo = false
                mediaRecorder?.reset()
            } catch (e: IOException) {
                Log.e(TAG, e.toString())
                isStartingRecordVideo = false
                mediaRecorder?.reset()
            }
        }
    }

    /**
     * Each call replaces glProcessor, so callers run closePreviewSession first; the camera draws
     * into the Surface the processor creates, not into the TextureView directly.
     */
    private fun createPreviewSurface(texture: SurfaceTexture): Surface {
        glProcessor = GLProcessor(texture, previewSize.width, previewSize.height, mCameraIndex == 0, sensorOrientation)
        glProcessor!!.changeFilter(videoFilter)
        return glProcessor!!.createOpenGLTexture()
    }

    private fun startTimer() {
        // The first tick comes after 500 ms and then one every 100 ms, and tick n is shown as
        // n*100 ms. For example, tick 10 arrives 1500 ms after start and is shown as 1000 ms.
        timeUpdateDisposable = Observable.interval(500, 100, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view.updateRecordingTime(it * 100)
            })
    }

    /**
     * Does nothing for fields that are already null, so stopCamera and both session builders can
     * call it freely.
     */
    private fun closePreviewSession() {
        glProcessor?.stop()
        glProcessor = null
        captureSession?.close()
        captureSession = null

    }

    override fun stopRecordingVideo(cancel: Boolean) {
        // A stop that arrives while the recording session is still being set up is ignored.
        if (!isRecordingVideo || isStartingRecordVideo) {
            return
        }
        isRecordingVideo = false
        try {
            // Repeating capture stops first, so no more frames reach the recorder while it stops.
            captureSession?.stopRepeating()
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }

        timeUpdateDisposable?.dispose()
        var stopFailed = false
        mediaRecorder?.let {
            loge("mediaRecorder stop")
            try {
                // MediaRecorder.stop throws a RuntimeException when no valid data was recorded,
                // for example right after start; the file is then not saved.
                it.stop()
            } catch (e: RuntimeException) {
                logw("stop failed")
                stopFailed = true
            }

            // The recorder is reset whether or not stop worked, so setupMediaRecorder can reuse it
            // for the next recording.
            it.reset()
        }
        if (cancel.not() && !stopFailed) {
            saveVideo()
        }
        // This rebuilds a preview-only session on the same open device.
        startPreview()
    }

    private fun getCameraId(cameraManager: CameraManager, cameraFaceTo: Int): String {
        // Index 1 selects the front lens and any other value selects the back lens.
        val facing = if (cameraFaceTo == 1) {
            CameraCharacteristics.LENS_FACING_FRONT
        } else {
            CameraCharacteristics.LENS_FACING_BACK
        }

        //应该只返回1个
        val availableCameraIds =
            cameraManager.cameraIdList.filter { cameraManager.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) == facing }
        // When several cameras match, the first in cameraIdList wins; when none match, indexing
        // the empty list throws.
        return availableCameraIds.take(1)[0]
    }

    private var mCameraIndex = 0 //0 为后置 1 为前置

    /**
     * Opens the camera selected by [mCameraIndex].
     */
    @SuppressLint("MissingPermission")
    private fun openCamera() {
        // The order matters: sizes and orientation are read first, and the recorder exists before
        // the open request, so onOpened finds it non-null. A null handler delivers stateCallback
        // on the calling thread's looper.
        val cameraManager = view.cameraManager
        try {
            val cameraId = getCameraId(cameraManager, mCameraIndex)
            val characteristics = cameraManager.getCameraCharacteristics(cameraId)
            val map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP) ?: throw RuntimeException("Cannot get available preview/video sizes")

            // Defaults to 90 when the characteristic is absent, which selects DEFAULT_ORIENTATIONS
            // in setupMediaRecorder.
            sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION) ?: SENSOR_ORIENTATION_DEFAULT_DEGREES

            // This sets videoSize, which setupMediaRecorder uses later.
            updateSupportResolution(map.getOutputSizes(MediaRecorder::class.java))

            previewSize = updatePreviewSize(map.getOutputSizes(SurfaceTexture::class.java))

            mediaRecorder = MediaRecorder()
            cameraManager.openCamera(cameraId, stateCallback, null)
            // The view's flash control is enabled only for the back camera.
            view.setFlashEnable(mCameraIndex != 1)
        } catch (e: CameraAccessException) {
            view.showToast("Cannot access the camera.")

        } catch (e: NullPointerException) {
            logThrowable(e)
        } catch (e: InterruptedException) {
            throw RuntimeException("Interrupted while trying to lock camera opening.")
        }
    }


    /**
     * Keeps the sizes within 0.1 of 16:9, then takes the first one whose height is within 100 px
     * of the screen width. For example, with screenWidth 1080 and sizes [1920x1080, 1280x720],
     * 1920x1080 is chosen. Otherwise it looks at any size with such a height, then the first size;
     * the result depends on the order of the array.
     */
    private fun updatePreviewSize(previewSizes: Array<Size>): Size {

        val maxW = App.appContext.screenWidth
        val tmpSizes = previewSizes.filter {
            Math.abs(it.width.toFloat() / it.height - 16f / 9) < 0.1f
        }
        val size = tmpSizes.firstOrNull { Math.abs(it.height - maxW) < 100 } ?:
                previewSizes.firstOrNull { Math.abs(it.height - maxW) < 100 } ?:
                previewSizes.first()
        loge("previewSize = ${size}")
        return size
    }

    private fun updateSupportResolution(sizes: Array<Size>) {
        // The device is classed from the first listed size alone: a first entry of 3840x2160 gives
        // 4K, and 1920x1080 gives 1080P.
        val supportMax = sizes.first().run {
            val max = Math.max(width, height)
            when {
                max >= 7680 -> ResolutionType._8K
                max >= 3840 -> ResolutionType._4K
                else -> ResolutionType._1080P
            }
        }
        view.setSupportMaxResolution(supportMax)
        // The selection is lowered to the supported maximum, but never raised.
        if (selectedResolution.level > supportMax.level) {
            selectedResolution = supportMax
        }

        // _8K and any other type fall into else and ask for width 7680.
        val wNeed = when (selectedResolution) {
            ResolutionType._4K -> 3840
            ResolutionType._1080P -> 1920
            else -> 7680
        }
        videoSize = sizes.firstOrNull {
            // The aspect test is exact float equality. For example, 1920f/1080 and 16f/9 divide
            // the same ratio and give the same float, so 1920x1080 matches a 1080P request.
            // Without a match, the first size is used.
            Math.abs(it.width - wNeed) < 100 && it.width.toFloat() / it.height == 16f / 9
        } ?: sizes.first()
        loge("recordVideoSize = ${videoSize}")
    }

    /**
     * A reference to the opened [CameraDevice].
     */
    private var cameraDevice: CameraDevice? = null
    /**
     * Degrees from SENSOR_ORIENTATION; picks the orientation table in setupMediaRecorder and is
     * passed to each GLProcessor.
     */
    private var sensorOrientation = 0

    /**
     * Set in openCamera; reading it before the first open throws, which is why
     * onSurfaceTextureSizeChanged checks cameraDevice first.
     */
    private lateinit var previewSize: Size

    /**
     * The recording-time ticker; disposed when recording stops or when the camera closes
     * mid-recording.
     */
    private var timeUpdateDisposable: Disposable? = null

    /**
     * Chosen in updateSupportResolution from the MediaRecorder output sizes.
     */
    private lateinit var videoSize: Size

    /**
     * A [CameraCaptureSession] for camera preview.
     */
    private var captureSession: CameraCaptureSession? = null

    /**
     * A [MediaRecorder] to use for recording.
     */
    private var mediaRecorder: MediaRecorder? = null

    /**
     * Whether the app is starting to record video now
     */
    private var isStartingRecordVideo = false

    /**
     * Given [choices] of [Size]s supported by a camera, chooses the smallest one whose aspect
     * ratio matches [aspectRatio] and whose height is at least [width].
     */

    private fun chooseOptimalSize(choices: Array<Size>, width: Int, height: Int, aspectRatio: Size): Size {

        // Collect the supported resolutions that are big enough
        val w = aspectRatio.width
        val h = aspectRatio.height
        // Integer arithmetic decides the aspect match. For example, with aspectRatio 16x9,
        // 1920x1080 passes because 1920*9/16 = 1080, and truncation also lets 1919x1079 pass.
        val bigEnough = choices.filter { it.height == it.width * h / w && it.height >= width }
        // Pick the smallest of those, assuming we found any
        return if (bigEnough.isNotEmpty()) {
            Collections.min(bigEnough, CompareSizesByArea())
        } else {
            // If nothing is big enough, the first choice is returned unchanged.
            choices[0]
        }
    }


    /**
     * [TextureView.SurfaceTextureListener] handles several lifecycle events on a
     * [TextureView].
     */
    private val surfaceTextureListener = object : TextureView.SurfaceTextureListener {

        override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
            if (view.isAvailable) {
                openCamera()
            }
        }

        // The new width and height are ignored; the buffer and transform follow the current
        // previewSize.
        override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) {
            if (cameraDevice == null) return
            texture.setDefaultBufferSize(previewSize.width, previewSize.height)
            view.configureTransform(previewSize)
        }

        override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
            // Returning true lets the TextureView release the SurfaceTexture itself after the
            // camera is stopped.
            stopCamera()
            return true
        }

        override fun onSurfaceTextureUpdated(texture: SurfaceTexture) = Unit

    }

    //视频文件
    private val mediaManager = MediaManager

    //缓存的视频位置
    private val tmpOutFile = File(mediaManager.tmpDir, "camera_recording_file.tmp")

    /**
     * [CaptureRequest.Builder] for the camera preview
     */
    private lateinit var previewRequestBuilder: CaptureRequest.Builder

    /**
     * Flash mode applied to every request builder.
     */
    private var flashMode = CaptureRequest.FLASH_MODE_OFF

    /**
     * A [Handler] for camera session callbacks, running on the main looper.
     */
    private var backgroundHandler = Handler(Looper.getMainLooper())
    /**
     * [CameraDevice.StateCallback] is called when [CameraDevice] changes its state.
     */
    private val stateCallback = object : CameraDevice.StateCallback() {

        override fun onOpened(cameraDevice: CameraDevice) {
            // stopCamera released the recorder while this open was pending.
            if (mediaRecorder == null) {
                cameraDevice.close()
                return
            }
            this@CameraPresenter.cameraDevice = cameraDevice
            // The preview starts 200 ms later on the UI thread; startPreview checks the device and
            // texture again at that point.
            ThreadPools.postOnUIDelayed(200) { startPreview() }
        }

        override fun onDisconnected(cameraDevice: CameraDevice) {
            // Clearing the field makes a later startRecordingVideo reopen the camera instead of
            // using a dead device.
            cameraDevice.close()
            this@CameraPresenter.cameraDevice = null
        }

        override fun onError(cameraDevice: CameraDevice, error: Int) {
            cameraDevice.close()
            this@CameraPresenter.cameraDevice = null
            loge("error = $error")
        }

    }

    /**
     * Aspect ratio stored with the saved video.
     */
    private var videoRatio = RatioType._16x9

    private val TAG = "CameraContract"

    /**
     * Owns the Surface the current session draws into; it is replaced for every session and
     * stopped in closePreviewSession.
     */
    private var glProcessor: GLProcessor? = null
    /**
     * Start the camera preview.
     */
    private fun startPreview() {
        // Returns without starting anything; onOpened or the texture listener calls it again
        // later.
        if (null == cameraDevice || !view.isTextureAvailable) {
            return
        }

        try {

            closePreviewSession()
            val texture = view.texture()
            texture.setDefaultBufferSize(previewSize.width, previewSize.height)
            view.configureTransform(previewSize)
            val previewSurface = createPreviewSurface(texture)

            // Reassigned for each session, so updatePreview and flash changes always act on the
            // request for the current session.
            previewRequestBuilder = cameraDevice!!.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW).apply {
                addTarget(previewSurface)
            }


            // Here, we create a CameraCaptureSession for camera preview.
            cameraDevice?.createCaptureSession(
                listOf(previewSurface), object : CameraCaptureSession.StateCallback() {
                    // The repeating preview request can only be set once the session is
                    // configured.
                    override fun onConfigured(cameraCaptureSession: CameraCaptureSession) {
                        captureSession = cameraCaptureSession
                        updatePreview()
                    }

                    override fun onConfigureFailed(cameraCaptureSession: CameraCaptureSession) {
                        view.showToast("Failed")
                    }
                }, backgroundHandler)
        } catch (e: CameraAccessException) {
            Log.e(TAG, e.toString())
        }
    }

    /**
     * Called for flash changes and by both session callbacks. While no session exists, only the
     * builder is updated.
     */
    private fun updatePreview() {
        if (null == cameraDevice) {
            return
        }

        try {
            setUpCaptureRequestBuilder(previewRequestBuilder)
            captureSession?.setRepeatingRequest(previewRequestBuilder.build(), null, backgroundHandler)
        } catch (e: CameraAccessException) {
            Log.e(TAG, e.toString())
        }
    }

    private fun setUpCaptureRequestBuilder(builder: CaptureRequest.Builder) {
        // Writes to previewRequestBuilder, which is the builder its only caller passes in.
        previewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO)
        previewRequestBuilder.set(CaptureRequest.FLASH_MODE, flashMode)
    }

    private fun setupMediaRecorder() {
        // The temp file has a fixed name, so a stale copy from an earlier recording is removed
        // before recording again.
        if (tmpOutFile.exists()) {
            tmpOutFile.delete()
        }
        val rotation = view.getScreenRotation()
        // A sensor at 90 degrees uses DEFAULT_ORIENTATIONS, and any other value uses
        // INVERSE_ORIENTATIONS. For example, ROTATION_0 with a 90-degree sensor gives a hint of
        // 90.
        val orientation = if (sensorOrientation == SENSOR_ORIENTATION_DEFAULT_DEGREES) DEFAULT_ORIENTATIONS.get(rotation)
        else INVERSE_ORIENTATIONS.get(rotation)
        mediaRecorder?.apply {
            setOrientationHint(orientation)
            // MediaRecorder needs this order: sources, then output format, then output file and
            // encoder settings, and prepare last.
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setVideoSource(MediaRecorder.VideoSource.SURFACE)

            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            setOutputFile(tmpOutFile.absolutePath)
            // Records at 10 Mbit/s and 30 fps at videoSize, as H.264 video with AAC audio in an
            // MP4 container.
            setVideoEncodingBitRate(10_000_000)
            setVideoFrameRate(30)
            setVideoSize(videoSize.width, videoSize.height)
            setVideoEncoder(MediaRecorder.VideoEncoder.H264)
            setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            prepare()
        }
    }

    companion object {

        /**
         * Conversion from screen rotation to the video orientation hint.
         */
        private val DEFAULT_ORIENTATIONS = SparseIntArray().apply {
            append(Surface.ROTATION_0, 90)
            append(Surface.ROTATION_90, 0)
            append(Surface.ROTATION_180, 270)
            append(Surface.ROTATION_270, 180)
        }
        /**
         * Used for any sensor orientation other than 90, such as a front lens mounted at 270
         * degrees.
         */
        private val INVERSE_ORIENTATIONS = SparseIntArray().apply {
            append(Surface.ROTATION_0, 270)
            append(Surface.ROTATION_90, 180)
            append(Surface.ROTATION_180, 90)
            append(Surface.ROTATION_270, 0)
        }

        private const val SENSOR_ORIENTATION_DEFAULT_DEGREES = 90
        private const val SENSOR_ORIENTATION_INVERSE_DEGREES = 270

        private val CAMERA_INDEX_FRONT = 1
        private val CAMERA_INDEX_BACK = 0

    }

}
