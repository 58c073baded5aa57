/*
 * Previews, records and hands off a short video from a camera screen. The fragment is the View
 * half of a CameraContract pair: taps on the record button, toolbar and filter list go to
 * CameraPresenter, and the presenter calls back through the overridden members to read the
 * TextureView, push elapsed time, report the saved file and set toolbar limits. onStart delays the
 * camera start, and a generation counter lets onStop cancel it; onStop also stops any recording
 * and the camera. Permissions go through PermissionsDispatcher-generated ...WithPermissionCheck
 * calls, so onRequestPermissionsResult must keep forwarding results to them.
 */
package com.garlenia.jper.ui.camera

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraManager
import android.util.Size
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.selnovan.jinux.baselibaray.utils.showShortToast
import com.garlenia.base.report.sensor.SensorReport
import com.garlenia.base.ui.BaseFragment
import com.garlenia.jper.R
import com.garlenia.jper.Router
import com.garlenia.jper.activity.ChooserActivity
import com.garlenia.jper.ui.dialog.record_guide.GuideLayerView
import com.garlenia.jper.ui.dialog.record_guide.GuideLogics
import com.garlenia.jper.ui.edit.filter.FilterAdapter
import com.garlenia.jper.ui.edit.filter.FilterClickListener
import com.garlenia.jper.ui.edit.filter.FilterItem
import com.garlenia.jper.ui.edit.font.FontTextView
import com.garlenia.jper.ui.edit.FilterType
import com.garlenia.jper.ui.edit.currentBlackboard
import com.garlenia.jper.ui.edit.record.RatioType
import com.garlenia.jper.ui.edit.record.ResolutionType
import com.garlenia.jper.ui.edit.view.LoadingDialog
import com.garlenia.jper.ui.liveappointment.EntryActivity
import com.garlenia.jper.utils.AppPath
import com.garlenia.jper.view.RecordToolBar
import com.garlenia.jper.view.RecordToolType
import com.garlenia.jper.view.RecordingButton
import com.garlenia.jper.view.ThreadPools
import com.jakewharton.rxbinding3.view.clicks
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import io.microshow.rxffmpeg.RxFFmpegSubscriber
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

import java.io.File
import java.util.concurrent.TimeUnit

import org.json.JSONObject

import com.tbruyelle.rxpermissions2.RxPermissions

import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.RuntimePermissions

@RuntimePermissions
class ShortVideoRecordFragment : BaseFragment(), CameraContract.View {

    /**
     * Holds the subscriber for the FFmpeg job started in savedVideo, so that onStop can dispose
     * it.
     */
    var myRxFFmpegSubscriber: RxFFmpegSubscriber? = null
    private var guide: GuideLayerView? = null

    /**
     * The filter last picked in the list. It is sent to the presenter and stored with the recorded
     * clip.
     */
    private var videoFilter = FilterType.FILTER_NORMAL
    val compositeDisposable by lazy { CompositeDisposable() }
    val presenter: CameraContract.Presenter = CameraPresenter(this)


    /**
     * Lazy, so context is first read on use after attach; context!! throws if the fragment is
     * detached at that moment.
     */
    private val loadingDialog by lazy {
        LoadingDialog(context!!)
    }


    /**
     * UI-side recording flag, set only by onStartRecording and stopRecording. The record tap asks
     * presenter.isRecordingVideo instead, and the back handling reads this flag.
     */
    private var isRecording = false
    /**
     * Token for the delayed camera start. onStart captures ++startGeneration and onStop increments
     * it, so a start still pending when the fragment stops finds a mismatch and does nothing.
     */
    private var startGeneration = 0
    /**
     * Elapsed milliseconds already divided by videoSpeed, written by updateRecordingTime and
     * checked by the record tap against the 3000 ms minimum.
     */
    internal var recordingTime: Long = 0
    private var videoSpeed = 1f


    private lateinit var from: String

    /**
     * Sets the lateinit from that isComeFromHome reads, so it must run first in init. A missing
     * "from" argument becomes "" and is reported as 2.
     */
    private fun reportComeFrom() {
        from = arguments?.getString("from") ?: ""
        SensorReport.trackCameraFrom(
            when (from) {
                "home" -> 0
                "task" -> 1
                else -> 2
            }
        )
    }

    override fun getTrackProperties(): JSONObject {
        return SensorReport.createShortVideoRecordPageProperties()
    }

    /**
     * The view exists here, so the lookups can use requireView; the filter list, ratio, button and
     * listeners are set up before the guide is laid over the root FrameLayout.
     */
    override fun init() {
        reportComeFrom()

        initFilter()
        // The TextureView and the presenter get the same 16:9 ratio so the preview shape and the
        // capture agree from the start.
        val textRecord = requireView().findViewById<TextureView>(R.id.texture)
        textRecord.setRatio(RatioType._16x9)
        presenter.setRatio(RatioType._16x9)
        initRecordButton()
        initEvent()

        guide = with(GuideLogics) { requireActivity().startCameraPageGuide(requireView() as FrameLayout) }

    }

    private fun initEvent() {

        // throttleFirst keeps only the first tap in any one-second window, so a double tap cannot
        // start and stop at once.
        requireView().findViewById<RecordingButton>(R.id.btnRecord)
            .clicks().throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                // Read-storage access is requested on every tap; the recording permissions are
                // checked later by onStartRecordingWithPermissionCheck.
                RxPermissions(this)
                    .request(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe {
                        if (it) {
                            // The button stays disabled for about one second after onStart, until
                            // the camera has been started, so taps in that time do nothing.
                            if (requireView().findViewById<RecordingButton>(R
                                    .id.btnRecord).isEnabled) {
                                if (presenter.isRecordingVideo) {
                                    // The time is in speed-adjusted milliseconds. For example,
                                    // 6000 ms recorded at speed 2 gives 3000, which is not above
                                    // 3000, so the toast is shown instead of stopping.
                                    if (recordingTime > 3000) {
                                        stopRecording(false)
                                    } else {
                                        showShortToast(requireActivity(), "录制时间太短")
                                    }
                                } else {
                                    // Clears the previous take's time so the short-recording check
                                    // starts from zero.
                                    recordingTime = 0
                                    onStartRecordingWithPermissionCheck()
                                }
                            }
                        } else {
                            showShortToast(requireActivity(), "权限被拒")
                        }
                    }
                    .addTo(compositeDisposable)
            }
        requireView().findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            // onBackPressed returns true when it has shown the exit dialog, and only a false
            // result finishes the activity here.
            if (!onBackPressed()) {
                requireActivity().finish()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        requireView().findViewById<TextView>(R.id.ivAddMedia).setOnClickListener {
            onAskStorageWithPermissionCheck()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // Each tool type maps to one presenter or view change. The item carries the new state,
        // such as recordFlash or recordRatio.
        requireView().findViewById<RecordToolBar>(R.id.recordToolBar).setItemClick { it ->
            when (it.type) {
                RecordToolType.TYPE_CAMERA -> {
                    presenter.changeFaceTo()
                }
                RecordToolType.TYPE_FLASH -> {
                    presenter.setFlashEnable(it.recordFlash)
                }
                RecordToolType.TYPE_FILTER -> {
                    // Only shows or hides the filter list; choosing a filter is handled by the
                    // adapter listener in initFilter.
                    requireView().findViewById<RecyclerView>(R.id.rvFilter)
                        .visibility = if (it.recordFilter) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
                RecordToolType.TYPE_RESOLUTION -> {
                    presenter.setResolution(it.recordResolution)
                }
                RecordToolType.TYPE_RATIO -> {
                    // Ratio is set on both the presenter and the TextureView, as in init, to keep
                    // them matched.
                    presenter.setRatio(it.recordRatio)
                    val textRecord = requireView().findViewById<TextureView>(R.id.texture)
                    textRecord.setRatio(it.recordRatio)
                }
                RecordToolType.TYPE_SPEED -> {
                    // Stored only; it scales the displayed time in updateRecordingTime and is
                    // saved with the clip in savedVideo.
                    videoSpeed = it.recordSpeed
                }
            }
        }
    }

    private fun isComeFromHome() = from == "home"
    /**
     * Resets the button, hides the timer, restores the controls, then tells the presenter to stop.
     * onStop and the exit dialog pass cancel = true; the record tap and the time limit pass false.
     */
    private fun stopRecording(cancel: Boolean = false) {
        requireView().findViewById<RecordingButton>(R.id.btnRecord).stop()
        requireView().findViewById<FontTextView>(R.id.tvRecordTime).visibility = View.GONE
        isRecording = false
        updateRecordUI()
        presenter.stopRecordingVideo(cancel)
        (activity as? EntryActivity)?.showBottomButtons()
    }

    @NeedsPermission(
        Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    /**
     * Runs only when audio, camera and write-storage are all granted. It switches the UI to
     * recording mode before the presenter starts capture.
     */
    internal fun onStartRecording() {
        requireView().findViewById<RecordingButton>(R.id.btnRecord).start()
        requireView().findViewById<FontTextView>(R.id.tvRecordTime).visibility = View.VISIBLE
        isRecording = true
        updateRecordUI()
        presenter.startRecordingVideo()
        (activity as? EntryActivity)?.hideBottomButtons()
    }

    @OnPermissionDenied(
        Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    internal fun onRecordDenied() {
        val message = getString(R.string.record_permission_denied_tips)
        showMessage(message)
    }

    @OnNeverAskAgain(
        Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    internal fun onRecordNeverAskAgain() {
        val message = getString(R.string.record_permission_denied_tips)
        showMessage(message)

    }

    private val mOnAnimatorListener = object : RecordingButton.OnAnimatorListener {

        override fun onOuterAnimatorFinished() {

        }

        override fun onInnerAnimatorFinished() {

        }
    }

    /**
     * Configures the record button's animation listener, mode and start duration once in init.
     */
    private fun initRecordButton() {

        requireView().findViewById<RecordingButton>(R.id.btnRecord).setOnAnimatorListener(mOnAnimatorListener)
        requireView().findViewById<RecordingButton>(R.id.btnRecord).setDefaultMode(false)
        requireView().findViewById<RecordingButton>(R.id.btnRecord).setStartDuration(200)
    }

    private fun initFilter() {
        val adapter = FilterAdapter()
        requireView().findViewById<RecyclerView>(R.id.rvFilter).layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.rvFilter).adapter = adapter
        // A pick updates the stored filter and applies it to the live preview through the
        // presenter.
        adapter.listener = object : FilterClickListener {
            override fun onFilterClick(item: FilterItem) {
                videoFilter = item.filterType
                presenter.changeFilter(videoFilter)

            }
        }
    }

    private fun hideTips() {
        requireView().findViewById<TextView>(R.id.recordHint).visibility = View.GONE
    }

    /**
     * Recording mode hides back, the toolbar and the media picker and keeps the screen on. Idle
     * mode reverses this and hides the timer, making it INVISIBLE rather than GONE.
     */
    private fun updateRecordUI() {
        if (isRecording) {
            hideTips()
            requireView().findViewById<ImageView>(R.id.ivBack).visibility = View.GONE
            requireView().findViewById<RecordToolBar>(R.id.recordToolBar)
                .visibility = View.INVISIBLE
            requireView().findViewById<TextView>(R.id.ivAddMedia)
                .visibility = View.INVISIBLE
            requireView().findViewById<FontTextView>(R.id.tvRecordTime)
                .visibility = View.VISIBLE
            requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            requireView().findViewById<ImageView>(R.id.ivBack).visibility = View.VISIBLE
            requireView().findViewById<RecordToolBar>(R.id.recordToolBar)
                .visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.ivAddMedia)
                .visibility = View.VISIBLE
            requireView().findViewById<FontTextView>(R.id.tvRecordTime)
                .visibility = View.INVISIBLE
            requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    private fun showMessage(message: String) {
        showShortToast(requireActivity(), message)

    }

    /**
     * The button is disabled, the camera starts 500 ms later, and the button is enabled 500 ms
     * after that. If onStop runs within the first 500 ms, the generation no longer matches and the
     * start is skipped.
     */
    override fun onStart() {
        super.onStart()
        requireView().findViewById<RecordingButton>(R.id.btnRecord).isEnabled = false
        val generation = ++startGeneration
        ThreadPools.postOnUIDelayed(500) {
            if (generation != startGeneration) return@postOnUIDelayed
            startCameraWithPermissionCheck()
            ThreadPools.postOnUIDelayed(500) {
                // Uses view? because the view may be gone by the second delayed callback.
                view?.findViewById<RecordingButton>(R.id.btnRecord)?.isEnabled = true
            }
        }

    }

    @NeedsPermission(
        Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.RECORD_AUDIO
    )
    fun startCamera() {
        presenter.startCamera()
    }

    /**
     * The increment cancels any pending start from onStart. Recording is then cancelled, the
     * FFmpeg job and dialog are closed, and the camera is released, in that order.
     */
    override fun onStop() {
        super.onStop()
        startGeneration++
        stopRecording(true)
        myRxFFmpegSubscriber?.dispose()
        loadingDialog?.dismiss()
        presenter.stopCamera()
    }


    /**
     * While recording, it shows a confirm dialog and returns true so the caller does not finish;
     * OK cancels the recording and finishes. In both branches, arriving from home turns the guide
     * off.
     */
    override fun onBackPressed(): Boolean {
        return if (isRecording) {
            AlertDialog.Builder(requireActivity()).setMessage(resources.getString(R.string.exit_record_tips))
                .setPositiveButton(getString(R.string.dialog_ok)) { dialog, id ->
                    stopRecording(true)
                    requireActivity().finish()
                    if (isComeFromHome()) {
                        GuideLogics.enable = false
                    }
                    SensorsDataAutoTrackHelper.trackDialog(dialog, id)
                }
                .setNegativeButton(getString(R.string.dialog_cancel), null)
                .show()
            true
        } else {
            if (isComeFromHome()) {
                GuideLogics.enable = false
            }
            false
        }
    }

    /**
     * Opens the media chooser; its result returns under REQUEST_CODE_PICK_MEDIA.
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun onAskStorage() {
        val intent = Intent(requireActivity(), ChooserActivity::class.java)
        startActivityForResult(intent, REQUEST_CODE_PICK_MEDIA)
    }

    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun onStorageDenied() {
        val message = getString(R.string.storage_permission_denied_tips)
        showMessage(message)
    }

    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun onStorageNeverAskAgain() {
        val message = getString(R.string.storage_permission_denied_tips)
        showMessage(message)
    }

    /**
     * Forwards results to the generated PermissionsDispatcher handler; without this, the
     * ...WithPermissionCheck calls never get their granted or denied callbacks.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onRequestPermissionsResult(requestCode, grantResults)
    }

    companion object {
        /**
         * 30 minutes in milliseconds (1,800,000). It is both the progress bar maximum and the
         * cutoff in updateRecordingTime.
         */
        private const val LIMIT_TIME = 1000 * 60 * 30
        private const val LIMIT_TIME_4K = 10
        var REQUEST_CODE_PICK_MEDIA = 2355
            private set
    }


    /**
     * The !! throws if the system returns no CameraManager.
     */
    override val cameraManager: CameraManager get() {
        return ContextCompat.getSystemService(requireActivity(), CameraManager::class.java)!!
    }

    /**
     * Width and height are 0 until the TextureView has been laid out.
     */
    override fun getTextureSize(): Size {
        return Size(requireView().findViewById<TextureView>(R.id.texture).width,
            requireView().findViewById<TextureView>(R.id.texture).height)
    }

    override fun textureListener(listener: TextureView.SurfaceTextureListener) {
        requireView().findViewById<TextureView>(R.id.texture).surfaceTextureListener = listener
    }

    override fun updateRecordState(isRecording: Boolean) {

    }

    /**
     * The presenter can check this to avoid touching the UI once the activity is finishing or
     * destroyed.
     */
    override val isAvailable: Boolean get() {
        return !requireActivity().isDestroyed && !requireActivity().isFinishing
    }

    override val isTextureAvailable: Boolean get() {
        return requireView().findViewById<TextureView>(R.id.texture).isAvailable
    }

    override fun getScreenRotation(): Int {
        return requireActivity().windowManager.defaultDisplay.rotation
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_record
    }

    /**
     * Returns false at the first permission not granted; an empty array yields true.
     */
    private fun hasPermissionsGranted(permissions: Array<String>): Boolean {
        for (permission in permissions) {
            val isDenied = ContextCompat.checkSelfPermission(requireContext(), permission) != PackageManager.PERMISSION_GRANTED
            if (isDenied) {
                return false
            }
        }
        return true
    }

    override fun texture(): SurfaceTexture {
        return requireView().findViewById<TextureView>(R.id.texture).surfaceTexture
    }

    /**
     * Fits the camera buffer to the TextureView. bufferRect swaps the preview's width and height.
     * Each branch centres bufferRect on the view, then scales. In landscape the matrix is also
     * rotated.
     */
    override fun configureTransform(previewSize: Size?) {
        if (previewSize == null) return

        val rotation = requireActivity().windowManager.defaultDisplay.rotation
        val matrix = Matrix()
        val viewRect = RectF(
            0F, 0F, requireView().findViewById<TextureView>
                (R.id.texture).width.toFloat(),
            requireView().findViewById<TextureView>(R.id.texture).height.toFloat()
        )
        val bufferRect = RectF(
            0F, 0F, previewSize.height.toFloat(),
            previewSize.width.toFloat()
        )
        val centerX = viewRect.centerX()
        val centerY = viewRect.centerY()
        if (Surface.ROTATION_90 != rotation && Surface.ROTATION_270 != rotation) {
            bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY())


            matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL)
            // Scales by view width over buffer width. For example, with a 1080x1920 view and a
            // 1920x1080 preview, bufferRect is 1080 wide, so the scale is 1.
            val scale = viewRect.width() / bufferRect.width()
            matrix.postScale(scale, scale, viewRect.width() / 2, viewRect.height() / 2)
        } else {

            bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY())

            matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL)
            // Uses the larger of the two view-to-preview ratios, so the preview covers the whole
            // view and any overflow is cropped.
            val scale = Math.max(
                requireView().findViewById<TextureView>
                    (R.id.texture).height.toFloat() / previewSize.height,
                requireView().findViewById<TextureView>(R.id.texture).width.toFloat() / previewSize.width
            )
            matrix.postScale(scale, scale, centerX, centerY)
            // ROTATION_90 (1) gives -90 degrees and ROTATION_270 (3) gives +90 degrees, turning
            // the image back upright.
            matrix.postRotate(90 * (rotation - 2).toFloat(), centerX, centerY)
        }
        requireView().findViewById<TextureView>(R.id.texture).setTransform(matrix)
    }

    override fun showToast(message: String) {
        showShortToast(requireActivity(), message)
    }

    override fun checkPermission(): Boolean {
        return hasPermissionsGranted(PREVIEW_PERMISSIONS)
    }

    /**
     * Divides by speed before display and limit checks. For example, timeMs 6912 at speed 2 gives
     * 3456; 3456 / 100 is 34 in Long division, and 34 / 10.0f shows "3.4".
     */
    override fun updateRecordingTime(timeMs: Long) {
        this.recordingTime = (timeMs / videoSpeed).toLong()
        val time = this.recordingTime
        requireView().findViewById<FontTextView>(R.id.tvRecordTime)
            .setText((time / 100 / 10.0f).toString())
        requireView().findViewById<ProgressBar>(R.id.recordProgress)
            .max = LIMIT_TIME
        requireView().findViewById<ProgressBar>(R.id.recordProgress)
            .progress = time.toInt()
        // Past 30 speed-adjusted minutes, recording stops as a normal stop (cancel = false) and a
        // toast explains the limit.
        if (time > LIMIT_TIME) {
            stopRecording()
            showShortToast(requireActivity(), R.string.info_recording_30_minites)
        }
    }

    override fun setSupportMaxResolution(type: ResolutionType) {
        requireView().findViewById<RecordToolBar>(R.id.recordToolBar).setMaxSupportResolution(type)
    }

    /**
     * The branch depends on whether the current time lies between the two fixed epoch-millisecond
     * bounds. Inside that window, the clip first goes through an FFmpeg job; outside it, the file
     * is handed on directly.
     */
    override fun savedVideo(out: File) {
        var statusDate = 1665936000000
        var endDate = 1669823999000

        if (endDate >= System.currentTimeMillis() && statusDate <= System.currentTimeMillis()) {
            // The timestamp is both the name given to add2RecordedVideo and the name onFinish uses
            // to locate the result under AppPath.DOWNLOAD_PATH, so the two must stay in step.
            val fileNameTime = System.currentTimeMillis()
            loadingDialog?.show("加载中...")
            myRxFFmpegSubscriber = object : RxFFmpegSubscriber() {
                override fun onFinish() {
                    loadingDialog?.dismiss()
                    // Only the finish path adds a clip and opens the editor; cancel and error just
                    // close the dialog, so the user stays on this screen.
                    val file = File(AppPath.DOWNLOAD_PATH + fileNameTime + ".mp4")
                    currentBlackboard.addRecordedVideo(file, videoSpeed, videoFilter)
                    Router.openVideoEdit(requireActivity())
                    requireActivity().finish()
                }

                override fun onProgress(progress: Int, progressTime: Long) {
                }

                override fun onCancel() {
                    loadingDialog?.dismiss()
                }

                override fun onError(message: String?) {
                    loadingDialog?.dismiss()
                    showShortToast(requireActivity(), "视频初始化失败")
                }
            }
            currentBlackboard.add2RecordedVideo(
                fileNameTime.toString(),
                out,
                requireActivity(),
                myRxFFmpegSubscriber!!
            )
        } else {
            // The file from the presenter is added as is, with the current speed and filter. The
            // editor is then opened and this activity closed.
            currentBlackboard.addRecordedVideo(out, videoSpeed, videoFilter)
            Router.openVideoEdit(requireActivity())
            requireActivity().finish()
        }
    }

    override fun setFlashEnable(enable: Boolean) {
        requireView().findViewById<RecordToolBar>(R.id.recordToolBar).setFlashEnable(enable)
    }

}
