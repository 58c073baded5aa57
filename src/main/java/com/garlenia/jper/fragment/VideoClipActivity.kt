/*
 * Lets the user trim the video named by the "videoPath" intent extra and hands the chosen range to
 * the shared edit blackboard. init sizes and starts the player, fills the thumbnail strip and
 * wires the range bar. The bar's callbacks keep mStart and mEnd current and replay only that
 * range. The next button adds the file with mStart and mEnd to currentBlackboard, opens the editor
 * and closes. On one branch, a file outside DOWNLOAD_PATH is first passed to addSelectedVideo, and
 * the file rebuilt from the same filename is added only when its RxFFmpegSubscriber reports
 * onFinish.
 */
package com.garlenia.jper.fragment

import android.view.WindowManager
import androidx.core.net.toUri
import com.selnovan.jinux.baselibaray.utils.getScreenWidth
import com.selnovan.jinux.baselibaray.utils.showShortToast
import com.garlenia.base.ui.BaseActivity
import com.garlenia.jper.R
import com.garlenia.jper.Router
import com.garlenia.jper.ui.edit.currentBlackboard
import com.garlenia.jper.ui.edit.view.LoadingDialog
import com.garlenia.jper.utils.AppPath.DOWNLOAD_PATH
import com.garlenia.jper.view.RangeSeekBarView
import com.garlenia.weclip.ui.view.player.playVideo
import io.microshow.rxffmpeg.RxFFmpegSubscriber
import kotlinx.android.synthetic.main.activity_video_clip.*
import java.io.File

class VideoClipActivity : BaseActivity() {

    private val loadingDialog: LoadingDialog by lazy { LoadingDialog(this) }
    override fun getLayoutId() = R.layout.activity_video_clip
    /**
     * Start and end of the selected range. mEnd is set to the full duration once it is known, so
     * tapping next without dragging keeps the whole clip.
     */
    var mStart = 0L
    var mEnd = 0L
    var myRxFFmpegSubscriber: RxFFmpegSubscriber? = null

    override fun init() {
        // Keeps the display awake while the video plays or is being processed.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        val width = getScreenWidth(this)

        videoView.apply {
            val lp = layoutParams
            // Height follows the blackboard's ratio, so the ratio is width over height; for
            // example, a width of 1080 with a ratio of 2.0 gives 540.
            lp.height = (width / currentBlackboard.videoRatio.ratio).toInt()
            layoutParams = lp
        }
        // A missing extra throws here before anything is set up.
        val videoPath = intent.getStringExtra("videoPath")!!
        val videoUri = File(videoPath).toUri()

        videoView.playVideo(videoUri)
        videoView.progressListeners.add { progress, dur ->
            time_now.text = progress.toTime()
        }
        videoView.getDuration {
            timeLineBar.setVideoDuration(it)
            mEnd = it
        }
        timeLineBar.minDuration = 2_000_000
        timeLineBar.mListener = object : RangeSeekBarView.OnSeekListener {
            override fun onSeekChanged(start: Long, end: Long) {
                mStart = start
                mEnd = end
            }

            override fun onStart() {
                videoView.pause()
            }

            override fun onEnd() {
                // After a drag ends, playback restarts limited to mStart..mEnd so the user
                // previews just the cut.
                videoView.playVideo(videoUri, mStart, mEnd)
            }
        }
        timeLineView.setVideo(videoUri)
        cancel.setOnClickListener {
            finish()
        }
        // Every branch ends by adding a file with mStart and mEnd, opening the editor and
        // finishing; only the FFmpeg path defers this until the subscriber's onFinish.
        next.setOnClickListener {
            if (System.currentTimeMillis() >= 1665936000000 && System.currentTimeMillis() <= 1669823999000) {
                // Videos outside the download directory are processed through FFmpeg first
                if (!videoPath.contains(DOWNLOAD_PATH)) {
                    // The same name is passed to addSelectedVideo and used to rebuild the output
                    // path in onFinish, so both must stay in step.
                    var filename = System.currentTimeMillis().toString()
                    // A repeated tap disposes the running job before starting another, so at most
                    // one subscriber reports back.
                    if (myRxFFmpegSubscriber != null) {
                        myRxFFmpegSubscriber?.dispose()
                        myRxFFmpegSubscriber = null
                    }
                    loadingDialog?.show("加载中...")
                    myRxFFmpegSubscriber = object :
                        RxFFmpegSubscriber() {
                        override fun onFinish() {
                            loadingDialog?.dismiss()
                            val file =
                                File("$DOWNLOAD_PATH$filename.mp4")
                            currentBlackboard.add2SelectedVideo(file, mStart, mEnd)
                            Router.openVideoEdit(this@VideoClipActivity)
                            finish()
                        }

                        override fun onProgress(p0: Int, p1: Long) {
                        }

                        override fun onCancel() {
                            loadingDialog?.dismiss()
                        }

                        // On error the dialog closes but the activity stays open, so the user can
                        // tap next again.
                        override fun onError(p0: String?) {
                            loadingDialog.dismiss()
                            showShortToast(this@VideoClipActivity, "视频初始化失败")
                        }
                    }
                    // The non-null assertion relies on the assignment just above.
                    currentBlackboard
                        .addSelectedVideo(
                            filename,
                            File(videoPath),
                            mStart,
                            mEnd,
                            this@VideoClipActivity,
                            myRxFFmpegSubscriber!!
                        )
                } else {
                    currentBlackboard.add2SelectedVideo(File(videoPath), mStart, mEnd)
                    Router.openVideoEdit(this@VideoClipActivity)
                    finish()
                }
            } else {
                currentBlackboard.add2SelectedVideo(File(videoPath), mStart, mEnd)
                Router.openVideoEdit(this@VideoClipActivity)
                finish()
            }
        }
    }

    /**
     * Stopping playback and disposing any pending subscriber here covers the cancel button and the
     * success paths, which all go through finish.
     */
    override fun finish() {
        videoView.stop()
        myRxFFmpegSubscriber?.dispose()
        super.finish()
    }

    override fun onPause() {
        super.onPause()
        videoView.pause()
    }

    override fun onResume() {
        super.onResume()
        videoView.resume()
    }


}
