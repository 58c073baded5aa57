/*
 * Runs one video job through three stages: composing an MP4 from the edit blackboard, uploading
 * that file, then posting the work info. When saveLocal is set, it saves the composed video to the
 * album instead of uploading it. runTask chooses its entry point from step, so a task whose
 * earlier stages already succeeded resumes at the next one. Each stage updates status, step and
 * progress and reports them to the optional listener. Every branch ends by calling the caller's
 * onFinished hook.
 */
package com.garlenia.jper.manager

import com.selnovan.jinux.baselibaray.log.loge
import com.selnovan.jinux.baselibaray.thread.ThreadPools
import com.selnovan.jinux.baselibaray.utils.showShortToast
import com.garlenia.base.appserver.server.Server
import com.garlenia.base.appserver.server.bean.UploadWorkInfo
import com.garlenia.base.appserver.server.upload.UploadManager
import com.garlenia.base.appserver.server.upload.UploadType
import com.garlenia.base.report.sensor.SensorReport
import com.garlenia.base.server.applySchedules
import com.garlenia.jper.base.App
import com.garlenia.jper.mediamanager.MediaManager
import com.garlenia.jper.ui.edit.EditBlackboard
import com.garlenia.jper.ui.edit.Mp4GenerateObservable
import com.garlenia.jper.ui.edit.videoinfo.TEST_TASK_ID
import com.garlenia.jper.utils.LogUtils
import java.io.File

/**
 * step is the stage a run starts from and status is the lifecycle state; progress is a 0-to-1
 * fraction that each stage overwrites with its own measure.
 */
class Task(
        val id: Long,
        val editBlackBoard: EditBlackboard,
        val uploadWorkInfo: UploadWorkInfo,
        var status: TaskStatus,
        var step: TaskStep,
        var progress: Float,
        val addTime: Long,
        var listener: Listener?,
        val saveLocal: Boolean = false
) {
    /**
     * Marks the task Running and notifies on the UI thread before dispatching on step; onFinished
     * fires whether the run succeeded or failed, so callers must read status to tell which.
     */
    fun runTask(onFinished: () -> Unit) {
        status = TaskStatus.Running
        ThreadPools.postOnUI {
            listener?.onStateChanged(this)
        }
        when (step) {
            TaskStep.Composing -> {
                generateVideo(editBlackBoard, {
                    // Storing the local path lets a later run at UploadingFile rebuild the File
                    // from works_url; a successful upload replaces it with the returned URL.
                    uploadWorkInfo.works_url = it.toString()
                    if (saveLocal) {
                        saveVideo(it, onFinished)
                    }else{
                        uploadVideo(it, {
                            uploadWorkInfo.works_url = it
                            uploadVideoInfo(uploadWorkInfo) {
                                onFinished()
                            }
                        }, {
                            onFinished()
                        })
                    }
                }, {
                    onFinished()
                })
            }
            TaskStep.UploadingFile -> {
                // At this step works_url still holds the local path of the composed video, written
                // during Composing.
                uploadVideo(File(uploadWorkInfo.works_url), {
                    uploadWorkInfo.works_url = it
                    uploadVideoInfo(uploadWorkInfo) {
                        onFinished()
                    }
                }, {
                    onFinished()
                })
            }
            TaskStep.UploadingInfo -> {
                uploadVideoInfo(uploadWorkInfo) {
                    onFinished()
                }
            }
        }
    }

    /**
     * The finally block makes onFinish run after both a successful save (Finished) and an
     * exception (Failed).
     */
    fun saveVideo(file: File, onFinish: () -> Unit) {
        try {
            ImageUtils.saveFileToAlbum(App.context, file.absolutePath)
            status = TaskStatus.Finished
            ThreadPools.postOnUI {
                listener?.onStateChanged(this@Task)
            }
        }catch (e :Exception){
            e.printStackTrace()
            status = TaskStatus.Failed
            ThreadPools.postOnUI {
                listener?.onStateChanged(this@Task)
            }
        }finally {
            onFinish()
        }
    }

    private fun generateVideo(editBlackBoard: EditBlackboard, onFinished: (File) -> Unit,
                      onError: () -> Unit) {
        status = TaskStatus.Running

        // Each run writes a new file in the generated-video directory, named by the current time
        // in milliseconds.
        val outFile = File(MediaManager.generateVideoDir,"${System.currentTimeMillis()}.mp4")

        Mp4GenerateObservable(editBlackBoard, outFile).applySchedules().subscribe({
            loge("progress = ${it.current}, ${it.total}")
            // Fraction of composition done, e.g. current 30 of total 120 gives 0.25.
            progress = it.current/it.total.toFloat()
            listener?.onProgressChanged(this)
        }, {
            status = TaskStatus.Failed
            listener?.onStateChanged(this)
            onError()
        }, {
            // The step advances before onFinished, so a failed upload later resumes from the
            // composed file rather than composing again.
            step = TaskStep.UploadingFile
            listener?.onStateChanged(this)
            onFinished(outFile)
        })
    }

    fun uploadVideo(uploadFile: File, onFinished: (uploadUrl: String) -> Unit, onError: () -> Unit) {
        UploadManager.uploadFile("mp4", UploadType.TYPE_WORKS, uploadFile.absolutePath,
                object : UploadManager.UploadListener {
                    override fun onUploadStart() {
                    }

                    override fun onUploadProgress(current: Long, total: Long) {
                        // Long values divided as Float, e.g. 5,000,000 of 20,000,000 bytes gives
                        // 0.25; a total of 0 yields NaN or Infinity.
                        this@Task.progress = current.toFloat() / total
                        LogUtils.e("progress","============progress==${this@Task.progress}=======")
                        ThreadPools.postOnUI {
                            this@Task.listener?.onProgressChanged(this@Task)
                        }
                    }

                    override fun onUploadSuccess(urlPath: String) {
                        // Advancing to UploadingInfo first means a later failure of the info
                        // request retries only that request, not the file upload.
                        this@Task.step = TaskStep.UploadingInfo
                        ThreadPools.postOnUI {
                            listener?.onStateChanged(this@Task)
                        }
                        onFinished(urlPath)
                    }

                    override fun onUploadFailure(errorMsg: String?) {
                        this@Task.status = TaskStatus.Failed
                        ThreadPools.postOnUI {
                            this@Task.listener?.onStateChanged(this@Task)
                        }
                        onError()
                    }
                })
    }

    fun uploadVideoInfo(videoUploadInfo: UploadWorkInfo, onFinish: () -> Unit) {
        Server.uploadWork(videoUploadInfo, {
            // The caller's onFinish runs before the works id is stored and the reports are sent,
            // so those steps happen after the caller has been told the task ended.
            status = TaskStatus.Finished
            listener?.onStateChanged(this)
            onFinish()

            videoUploadInfo.uploadVideoId = it.works_id
            SensorReport.userGeneratedContentVideo(videoUploadInfo)
            // The publish event is sent only for works tied to TEST_TASK_ID, with label names
            // joined by commas.
            if(videoUploadInfo.task_id == TEST_TASK_ID){
                SensorReport.trackAlbumPublish(it.works_id,videoUploadInfo.works_name,
                    videoUploadInfo.task_id,videoUploadInfo.task_name,
                    videoUploadInfo.works_label_name.joinToString(","))
            }
        }, {
            // Shows the server's error message, or a fixed fallback text when it is null, then
            // marks the task Failed.
            App.instance.showShortToast(it.message ?: "上传失败")
            status = TaskStatus.Failed
            listener?.onStateChanged(this)
            onFinish()
        })
    }

    /**
     * Only a Failed task returns to Waiting; any other status stays unchanged, but the listener is
     * notified either way.
     */
    fun restart() {
        if (status == TaskStatus.Failed)
            status = TaskStatus.Waiting
        listener?.onStateChanged(this)
    }

    /**
     * Only changes status and notifies; nothing here halts a composition or upload already in
     * progress.
     */
    fun cancel() {
        status = TaskStatus.Removed
        listener?.onStateChanged(this)
    }
}
