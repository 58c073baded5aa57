/*
 * Shows an upload screen that sizes a video view from the screen width, uploads uploadFile through
 * UploadManager, and shows the progress and outcome in the layout. Upload callbacks and network
 * events are moved onto the UI thread before they touch views. Both failure paths go through
 * updateUploadState(false) and set isUploadFailure, which is what lets back navigation through.
 * Network listening is registered in onStart and removed in onStop, so the retry dialog can only
 * appear while the activity is visible.
 */
package com.garlenia.jper.ui.edit

import android.view.View
import android.view.ViewGroup
import com.selnovan.jinux.baselibaray.utils.getScreenWidth
import com.selnovan.jinux.baselibaray.utils.showShortToast
import com.garlenia.base.appserver.server.Server
import com.garlenia.base.appserver.server.bean.UploadWorkInfo
import com.garlenia.base.appserver.server.upload.UploadManager
import com.garlenia.base.appserver.server.upload.UploadType
import com.garlenia.base.ui.BaseActivity
import com.garlenia.base.ui.playerview.FdMediaPlayerController
import com.garlenia.jper.R
import com.garlenia.jper.Router
import com.garlenia.jper.ui.dialog.NetworkErrorDialog
import com.garlenia.jper.utils.LogUtils
import com.sunchen.netbus.NetStatusBus
import com.sunchen.netbus.annotation.NetSubscribe
import com.sunchen.netbus.type.Mode
import com.sunchen.netbus.type.NetType
import com.sunchen.netbus.utils.NetworkUtils
import kotlinx.android.synthetic.main.activity_upload.*
import java.io.File

class UploadActivity : BaseActivity() {

    private lateinit var uploadFile: File
    /**
     * Created on the first network loss and reused after that, so repeated drops show the same
     * dialog instance again.
     */
    private val networkErrorDialog by lazy { NetworkErrorDialog() }
    /**
     * Only ever set to true, by the upload failure callback or by the uploadWork error callback.
     */
    private var isUploadFailure = false

    override fun init() {
        val screenWidth = getScreenWidth(this)

        // 设置视频窗口大小
        val layoutParams = videoView.layoutParams as ViewGroup.LayoutParams
        // Height is the width divided by the blackboard's ratio; for example, a 1080 px wide
        // screen with ratio 1.5 gives a 720 px tall view.
        layoutParams.height =
            (screenWidth / currentBlackboard.videoRatio.ratio).toInt()
        videoView.layoutParams = layoutParams
        videoView.mediaController = FdMediaPlayerController(this)
        // The upload starts as soon as the layout is set up, without waiting for user input.
        startUploadVideo()

        tvBackHome.setOnClickListener {
            Router.openHomePage(this, "home")
        }

        tvLookAll.setOnClickListener {
            Router.openHomePage(this, "work")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_upload
    }

    override fun onStart() {
        super.onStart()
        NetStatusBus.getInstance().register(this)
    }

    override fun onStop() {
        super.onStop()
        NetStatusBus.getInstance().unregister(this)
    }

    /**
     * NetStatusBus calls this on network changes while the activity is registered; the call may
     * arrive off the main thread, hence the thread name in the log and the runOnUiThread wrapper.
     */
    @NetSubscribe(mode = Mode.AUTO)
    fun networkErrorChange(netType: NetType) {
        LogUtils.d("thread:${Thread.currentThread().name}, netType:$netType")
        // Either the reported type or a direct availability check is enough to show the dialog.
        if (NetType.NONE == netType || !NetworkUtils.isNetworkAvailable()) {
            runOnUiThread {
                networkErrorDialog.show(supportFragmentManager)
                networkErrorDialog.setRetryClick {
                    // Retry does nothing while the network is still down, so the dialog stays open
                    // for another try.
                    if (NetworkUtils.isNetworkAvailable()) {
                        // 显示正在上传
                        llUploading.visibility = View.VISIBLE
                        llUploadFinished.visibility = View.GONE
                        // 重新开始上传作品
                        it?.dismiss()
                        // Starts a new upload of the same file with a new listener.
                        startUploadVideo()
                    }
                }
            }
        }
    }

    fun startUploadVideo() {
        UploadManager.uploadFile("mp4", UploadType.TYPE_WORKS, uploadFile.absolutePath, object : UploadManager.UploadListener {
            override fun onUploadStart() {

            }

            override fun onUploadProgress(progress: Long, total: Long) {
                // 计算上传进度
                runOnUiThread {
                    // The percentage is computed as a float and then truncated; for example, 512
                    // of 2048 bytes gives 25%.
                    uploadPercent.text = "${(progress.toFloat() / total * 100).toInt()}%"
                    // The maximum is set before the progress on each callback, so progress is
                    // measured against the current total.
                    progressView.maxProgress = total
                    progressView.progress = progress
                }
            }

            override fun onUploadSuccess(urlPath: String) {
                runOnUiThread {
                }
            }

            override fun onUploadFailure(errorMsg: String) {
                runOnUiThread {
                    showShortToast(this@UploadActivity, R.string.upload_failed)
                    isUploadFailure = true
                    updateUploadState(false)
                }
            }
        })
    }

    private fun uploadVideoInfo(videoUploadInfo: UploadWorkInfo) {
        // On success this shows the finished state as a success; on error it shows the error's
        // message or fallback text, then marks the upload as failed.
        Server.uploadWork(videoUploadInfo, {
            updateUploadState(true)
        }, {
            showShortToast(this, it.message ?: "上传失败")
            isUploadFailure = true
            updateUploadState(false)
        })
    }

    /**
     * Hides the uploading panel, shows the finished panel, and picks the text and top drawable by
     * outcome; in relative bounds the second argument places the icon above the text.
     */
    private fun updateUploadState(isUploadSuccess: Boolean) {
        // 上传结束
        llUploading.visibility = View.GONE
        llUploadFinished.visibility = View.VISIBLE
        if (isUploadSuccess) {
            // 显示上传成功
            tvUploadStatus.text = "上传成功"
            tvUploadStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                R.mipmap.ic_upload_success, 0, 0
            )
        } else {
            // 显示上传失败
            tvUploadStatus.text = "上传失败"
            tvUploadStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                R.mipmap.ic_upload_failure, 0, 0
            )
        }
    }

    override fun onBackPressed() {
        // Back only works after an upload failure callback has set isUploadFailure; otherwise
        // the press is ignored.
        if (isUploadFailure) {
            super.onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        // Playback follows the activity's foreground state: it resumes here and pauses in onPause.
        videoView.resume()
    }

    override fun onPause() {
        super.onPause()
        videoView.pause()
    }
}
