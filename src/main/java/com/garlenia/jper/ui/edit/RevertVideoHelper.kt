/*
 * Produces a time-reversed copy of a video, cached in MediaManager.tmpDir, and passes it to a
 * callback. The source file and its reversed file are mapped by URL-encoding the source's absolute
 * path and adding _revert. A name already ending in _revert decodes back to the original path.
 * Reversal runs on a new thread while a LoadingDialog shows progress, and each result is posted to
 * the UI thread.
 */
package com.garlenia.jper.ui.edit

import android.content.Context

import com.garlenia.jper.R
import com.garlenia.jper.mediamanager.MediaManager
import com.garlenia.jper.ui.edit.view.LoadingDialog
import com.garlenia.jper.view.ThreadPools
import com.hw.videoprocessor.VideoProcessor
import com.hw.videoprocessor.util.VideoProgressListener

import java.io.File
import java.net.URLDecoder
import java.net.URLEncoder

class RevertVideoHelper (val context: EditActivity) {
    /**
     * Built on first use and reused for every reversal by this helper.
     */
    private val loadingDialog by lazy { LoadingDialog(context) }


    fun revertVideo(videoFile: File, onFinish:(File) -> Unit){
        val revertVideoName = videoFile.name
        // Example: /sdcard/a.mp4 maps to tmpDir + "/%2Fsdcard%2Fa.mp4_revert", and passing that
        // file back decodes to /sdcard/a.mp4, so reversing twice returns the original.
        val revertVideoFileAbsolutePath = if (revertVideoName.endsWith("_revert")){
            URLDecoder.decode(revertVideoName.removeSuffix("_revert"), "utf-8")
        }else{
            val originVideoAbsolutePathEncoded = URLEncoder.encode(videoFile.absolutePath, "utf-8")
            MediaManager.tmpDir.toString() + "/" + originVideoAbsolutePathEncoded + "_revert"
        }

        val revertedMedia= File(revertVideoFileAbsolutePath)
        // An existing file counts as a cached result, and onFinish runs at once without the
        // dialog.
        if (revertedMedia.exists()){
            onFinish(revertedMedia)
        }else{
            loadingDialog.show()
            // Progress is scaled by 1000 to fit this maximum, so 0.25 shows as 250.
            loadingDialog.setMaxProgress(1000)
            revertVideo(context, videoFile, revertedMedia, onProgressUpdate = { progress ->
                loadingDialog.updateProgress((progress * 1000).toLong(), context.getString(R.string.reverting))
            }, onFinish = {
                loadingDialog.dismiss()
                onFinish.invoke(revertedMedia)
            })
        }
    }

    private fun revertVideo(context: Context, originVideo: File, revertVideoFile: File,
                            onProgressUpdate: (Float) -> Unit, onFinish: () -> Unit) {
        // Runs on a new thread; progress, finish and dismissal are posted back to the UI thread.
        Thread(object : Runnable {
            override fun run() {
                val source =  VideoProcessor.MediaSource(originVideo.absolutePath)
                try {
                    VideoProcessor.reverseVideo(context, source, revertVideoFile.absolutePath, false, object : VideoProgressListener {
                        override fun onProgress(progress: Float) {
                            ThreadPools.postOnUI {
                                onProgressUpdate(progress)
                            }
                        }
                    })
                } catch (e: Exception) {
                    // A failure is logged and the partial target file is removed. onFinish is not
                    // called.
                    e.printStackTrace()
                    revertVideoFile.delete()
                    ThreadPools.postOnUI {
                        loadingDialog.dismiss()
                    }
                    return
                }
                // Reached only when reverseVideo returns without throwing. The dialog is dismissed
                // by the caller's onFinish lambda.
                ThreadPools.postOnUI {
                    onFinish()
                }
            }
        }).start()
    }
}
