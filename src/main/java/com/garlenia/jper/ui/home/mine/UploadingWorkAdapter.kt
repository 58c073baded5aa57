/*
 * Shows each upload Task as a card with its name, cover screenshot, add time and either a progress
 * bar or a failure panel, and wires retry and remove to the task's restart and cancel. While
 * bound, a card listens to its task: progress updates the bar, Failed or Running switches the
 * panels, and Finished or Removed sends a local "refresh" broadcast. The card view's tag records
 * which task's listener is attached, so a listener is installed only when a view is bound to a
 * different task.
 */
package com.garlenia.jper.ui.home.mine

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selnovan.jinux.baselibaray.image.loadImage
import com.garlenia.jper.R
import com.garlenia.jper.manager.Listener
import com.garlenia.jper.manager.Task
import com.garlenia.jper.manager.TaskStatus
import com.garlenia.jper.manager.TaskStep
import com.garlenia.jper.ui.liveappointment.toDate

/**
 * The incoming list is copied into a mutable list, so later changes to the adapter's data do not
 * touch the caller's list.
 */
class UploadingWorkAdapter(works: List<Task>) :
    BaseQuickAdapter<Task, BaseViewHolder>(
        R.layout.item_uploading_work,
        works.toMutableList()
    ) {
    override fun convert(helper: BaseViewHolder, item: Task) {
        helper.itemView.apply {
            this.findViewById<TextView>(R.id.tvWorkName).text = item.uploadWorkInfo.works_name
            with(item.editBlackBoard) {
                this.screenshotFile?.apply {
                    findViewById<ImageView>(R.id.ivCover).loadImage(this)
                }
            }

            // This sets the panels from the current status before any callback arrives; statuses
            // other than Failed and Running leave the recycled view's visibility as it was.
            updateUploadStatus(this, item)

            findViewById<View>(R.id.retry).setOnClickListener {
                item.restart()
            }
            findViewById<View>(R.id.remove).setOnClickListener {
                item.cancel()
            }

            // Binding the same view to the same task again skips this block; binding it to another
            // task replaces that task's listener, and the new listener captures this view.
            if (this.tag != item) {
                this.tag = item
                item.listener = object :
                    Listener {
                    override fun onProgressChanged(task: Task) {
                        // Each of the two tracked steps fills half the bar, assuming progress is a
                        // fraction from 0 to 1. For example, progress 0.4 gives 20, shown as 20%
                        // while composing and 70% while uploading the file. UploadingInfo progress
                        // never moves the bar.
                        val percent = (50 * task.progress).toInt()
                        if (task.step == TaskStep.Composing) {
                            updateProgress(this@apply, percent)
                        }
                        if (task.step == TaskStep.UploadingFile)
                            updateProgress(this@apply, percent, 50)

                    }

                    override fun onStateChanged(task: Task) {
                        if (task.status == TaskStatus.Failed
                            || task.status == TaskStatus.Running
                        ) {
                            updateUploadStatus(this@apply, item)
                        } else if (task.status == TaskStatus.Finished || task.status == TaskStatus.Removed) {
                            // Finished and Removed tasks are not redrawn here; instead a local
                            // broadcast with the action "refresh" and needShowTest set to false is
                            // sent from this card's context.
                            LocalBroadcastManager.getInstance(this@apply.context)
                                .sendBroadcast(
                                    Intent("refresh").apply {
                                        putExtra("needShowTest", false)
                                    }
                                )
                        }
                    }

                }
            }

            this.findViewById<TextView>(R.id.tvTime).text = item.addTime.toDate()
        }
        //用户未点击整个视频item，统计错误，设置跟踪点击编辑
        helper.itemView.setOnClickListener { }
    }

    /**
     * The base is added to the step's share before display, and both views are looked up nullably,
     * so a layout without them is skipped rather than crashing.
     */
    fun updateProgress(itemView: View, p: Int, base: Int = 0) {
        val progress = base + p
        itemView.findViewById<ProgressBar>(R.id.progressbar)?.setProgress(progress)
        itemView.findViewById<TextView>(R.id.tvProgress)?.text = "上传中 $progress%"
    }

    /**
     * Failed hides the progress views and shows the failure panel with a step message; Running
     * does the reverse.
     */
    fun updateUploadStatus(itemView: View, item: Task) {
        if (item.status == TaskStatus.Failed) {
            itemView.findViewById<ProgressBar>(R.id.progressbar)?.visibility = View.INVISIBLE
            itemView.findViewById<TextView>(R.id.tvProgress)?.visibility = View.INVISIBLE
            itemView.findViewById<RelativeLayout>(R.id.failedCmd)?.visibility = View.VISIBLE
            showFailedCmdInfo(itemView, item.step)
        } else if (item.status == TaskStatus.Running) {
            itemView.findViewById<ProgressBar>(R.id.progressbar)?.visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tvProgress)?.visibility = View.VISIBLE
            itemView.findViewById<RelativeLayout>(R.id.failedCmd)?.visibility = View.INVISIBLE
        }
    }

    private fun showFailedCmdInfo(itemView: View, step: TaskStep) {
        itemView.findViewById<TextView>(R.id.failedMessage)?.apply {
            // The message names the step that was running when the task failed.
            this.text = when (step) {
                TaskStep.Composing -> "合成失败"
                TaskStep.UploadingFile -> "上传失败"
                TaskStep.UploadingInfo -> "提交失败"
            }
        }
    }

}
