/*
 * Drives the photo-gallery template flow: a create click from the view model checks the network,
 * downloads the selected template with a progress dialog, then opens the photo selector behind a
 * storage permission check. The photos returned in onActivityResult are laid over the downloaded
 * template to build a new EditBlackboard, and then the video editor opens. currentTemplate is set
 * only by the download success callback, and the result handler reads it. Playback resumes one
 * second after onResume through delayStartPlay, which onPause cancels.
 */
package com.garlenia.jper.ui.photo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import com.selnovan.jinux.baselibaray.utils.showShortToast
import com.garlenia.base.server.applySchedules
import com.garlenia.base.ui.BaseFragmentX
import com.garlenia.jper.R
import com.garlenia.jper.Router
import com.garlenia.jper.mediamanager.CurrentTemplate
import com.garlenia.jper.mediamanager.DownloadUtil
import com.garlenia.jper.mediamanager.MediaManager
import com.garlenia.jper.ui.dialog.record_guide.GuideLogics
import com.garlenia.jper.ui.edit.Audio
import com.garlenia.jper.ui.edit.EditBlackboard
import com.garlenia.jper.ui.edit.Effect
import com.garlenia.jper.ui.edit.Media
import com.garlenia.jper.ui.edit.currentBlackboard
import com.garlenia.jper.ui.edit.shortVideoBlackBoard
import com.garlenia.jper.ui.edit.view.LoadingDialog
import com.garlenia.jper.view.ThreadPools
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.sunchen.netbus.utils.NetworkUtils
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.io.File
import java.util.concurrent.TimeUnit

class PhotoGalleryTemplateFragment : BaseFragmentX<PhotoGalleryTemplateViewModel>() {

    companion object {
        val TAG = "PhotoGalleryViewModel"
        val REQUEST_CODE_SELECT_PICTURE = 2345
    }

    lateinit var viewModel: PhotoGalleryTemplateViewModel
    lateinit var currentTemplate: CurrentTemplate

    /**
     * Handle returned by MediaManager.loadTemplate. It stays null until the first download, so the
     * back actions cancel through a safe call.
     */
    var downloader: DownloadUtil? = null

    /**
     * Assigned in every onResume and disposed in onPause. The lifecycle runs onResume before
     * onPause, so the lateinit is set before it is read.
     */
    private lateinit var delayStartPlay: Disposable

    /**
     * Lazy, so requireContext() runs only on first use, once the fragment is attached.
     */
    val uploadingDialog: LoadingDialog by lazy {
        LoadingDialog(requireContext())
    }

    override fun init() {
        requireView().findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            requireActivity().finish()
            downloader?.cancel()
        }
    }

    override fun onResume() {
        super.onResume()

        viewModel.resumedActivity = true
        //延时一秒后恢复播放。
        val disposable1 = Observable.timer(1, TimeUnit.SECONDS)
        // If the fragment pauses within the second, onPause disposes this timer, so
        // viewModel.onResume never runs after viewModel.onPause.
        delayStartPlay = disposable1.applySchedules().subscribe {
            viewModel.onResume()
        }
    }

    override fun onPause() {
        super.onPause()
        viewModel.resumedActivity = false
        delayStartPlay.dispose()
        viewModel.onPause()
    }

    override fun onBackPressed(): Boolean {
        downloader?.cancel()
        return super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        GSYVideoManager.instance().releaseMediaPlayer()
    }

    override fun obtainViewModel(): PhotoGalleryTemplateViewModel {
        // viewModel is assigned here, and init, onResume and onPause all use it after this point.
        viewModel = ViewModelProvider(this)[PhotoGalleryTemplateViewModel::class.java]

        viewModel.onCreateClick = {

            if (!NetworkUtils.isNetworkAvailable()) {
                showShortToast(requireActivity(), R.string.network_error)
            } else {
                showLoading()
                // Takes three callbacks: progress, success and failure. Success and failure are
                // posted to the UI thread and guarded by isAdded && !isDetached, because the
                // download can finish after the fragment is gone.
                downloader = MediaManager.loadTemplate(viewModel.selectTemplate, {
                    if (isAdded && !isDetached) {
                        // updateLoadingProgress posts to the UI thread itself, so this call needs
                        // no posting.
                        updateLoadingProgress(it)
                    }
                }, {
                    ThreadPools.postOnUI {
                    if (isAdded && !isDetached) {
                        // Must be stored before the selector opens, since
                        // convertTemplateToEditBlockBoard reads it when the photos come back.
                        this.currentTemplate = it
                        openPhotoSelectorPageWithPermissionCheck()
                        dismissLoading()
                    }
                    }
                }, {
                    ThreadPools.postOnUI {
                        if (isAdded && !isDetached) {
                            dismissLoading()
                            val string = getString(R.string.template_error)
                            showShortToast(requireActivity(), string)
                        }
                    }

                })
            }
        }

        return viewModel
    }

    fun showLoading() {

        val string = getString(R.string.loading_downloading)
        uploadingDialog.show(string)
    }

    /**
     * Always posts to the UI thread, so the caller's thread does not matter. The attachment check
     * drops updates that arrive after detach.
     */
    fun updateLoadingProgress(percent: Int) {
        ThreadPools.postOnUI {
            if (isAdded && !isDetached) {
                val string = getString(R.string.loading_downloading)
                uploadingDialog.updateProgress(percent.toLong(), string)
            }
        }
    }

    fun dismissLoading() {
        uploadingDialog.dismiss()
    }

    fun openPhotoSelectorPage() {
        val bundle = Bundle()
        // The template limits are converted with toInt() because the bundle keys take Int.
        bundle.putInt(PhotoSelectActivity.KEY_LIMIT_MIN, viewModel.selectTemplate.album_limit_min.toInt())
        bundle.putInt(PhotoSelectActivity.KEY_LIMIT_MAX, viewModel.selectTemplate.album_limit_max.toInt())
        bundle.putString(PhotoSelectActivity.KEY_DESC, viewModel.selectTemplate.album_desc)
        Router.openPhotoSelectPage(this, REQUEST_CODE_SELECT_PICTURE, bundle)
    }

    fun writePermissionDenied() {
        showShortToast(requireActivity(), getString(R.string.storage_permission_denied_tips))
    }

    override fun obtainLayoutId(): Int {
        return R.layout.fragment_photo_gallery
    }

    // 数据绑定变量 id
    override fun obtainViewModelId(): Int {
        return 3
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Forwards to the extension dispatcher, which needs only the request code and grant
        // results.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_SELECT_PICTURE) {
            if (resultCode == Activity.RESULT_OK) {
//                模版使用的照片
                val pics = data!!.getStringArrayListExtra("pics")
                Log.e(TAG, "onActivityResult: $pics")
//                把照片放入模版，并跳转去编辑页面

                if (!currentBlackboard.isPhotoGallery) {
                    shortVideoBlackBoard = currentBlackboard
                }
                // data and pics are force-unwrapped, so a RESULT_OK without a "pics" list throws
                // here.
                convertTemplateToEditBlockBoard(pics!!)
                Router.openVideoEdit(requireActivity())

                GuideLogics.enable = false
            }
        }
    }

    /**
     * Builds one image clip per template content and offsets each content's effects by the time of
     * the clips before it. It then sets the template audio as background music. Example: with pics
     * [a,b] and three contents of 2 s, 3 s and 1 s, the clips are a, b, a. The second content's
     * effects shift by 2,000,000 µs, and the final timeStartUs is 6,000,000.
     */
    private fun convertTemplateToEditBlockBoard(pics: ArrayList<String>) {

//        模版和用户传入的照片进行数量上的适配
        currentTemplate.expandContentsbyVideoSegments(pics.size)

//        创建编辑页脚本关系
        currentBlackboard = EditBlackboard()
        // index % pics.size wraps the photo list when there are fewer photos than contents. An
        // empty list would divide by zero.
        var index = 0
        var timeStartUs = 0L
        currentTemplate.getContents().forEach {
            val picPath = pics[index % pics.size]
            val durationUs = it.durationUs()
            currentBlackboard.addImageVideo(File(picPath), durationUs)
//  加入转场和特效
            val rootDir = File(currentTemplate.rootDir, "effect")
            it.effects?.let { effectFiles ->
                currentBlackboard.effects.addAll(
                    effectFiles.map { effect ->
                        Effect(
                            effect.getGLSL(rootDir),
                            effect.startApearTimeUs() + timeStartUs,
                            effect.durationUs(),
                            effect.gif,
                            rootDir
                        )
                    }
                )
            }
            // After the loop this holds the summed duration of all contents.
            timeStartUs += durationUs
            index++
        }


//       模板的音乐
        val originAudio = currentTemplate.getOriginAudio()!!
        // getOriginAudio() is force-unwrapped. The summed content duration is passed as the last
        // Media argument.
        currentBlackboard.backgroundMusic = Audio("", Media(originAudio, 0, -1, timeStartUs))
        currentBlackboard.isPhotoGallery = true
    }
}
