/*
 * Loads a task by id and, for its share info, issues a separate request when the view model is
 * created, then copies the task fields into observable fields for data binding. Page events such
 * as loading, success, share, exit, auth prompt and camera are pushed as fresh TaskDetailPageState
 * objects through pageState. Contribution requests from the parent button or from a child item go
 * through one availability and certification check before a new edit blackboard is set up.
 */
package com.garlenia.jper.ui.taskdetail

import android.app.Application
import android.util.Log
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garlenia.base.Foundation
import com.garlenia.base.appserver.server.Server
import com.garlenia.base.appserver.server.bean.ShareBean
import com.garlenia.base.appserver.server.bean.TaskBean
import com.garlenia.base.appserver.server.bean.TaskItemBean
import com.garlenia.base.report.sensor.SensorReport
import com.garlenia.base.user.UserManager
import com.garlenia.jper.R
import com.garlenia.jper.ui.edit.EditBlackboard
import com.garlenia.jper.ui.edit.currentBlackboard
import me.tatarka.bindingcollectionadapter2.ItemBinding

class TaskDetailViewModel(app: Application, private val taskId: String) : AndroidViewModel(app) {

    val TAG = "TaskDetailViewModel"

    /**
     * Set only through emitUIState, so every event replaces the whole previous state.
     */
    private val _pageState = MutableLiveData<TaskDetailPageState>()
    val pageState: LiveData<TaskDetailPageState>
        get() = _pageState

    /**
     * Stays "0" until the task loads, so a parent contribution before that is ignored.
     */
    var taskStatus = "0"
    //消费类型的话题，只能实名用户投稿
    var isConsumptionType = false//是否消费类型
    /**
     * Remains null until the share request succeeds; failures leave it null.
     */
    var shareInfo: ShareBean? = null
    val taskTitle = ObservableField<String>()
    val taskStartEndTime = ObservableField<String>()
    val taskDesc = ObservableField<String>()
    val taskRule = ObservableField<String>()
    val taskLogo = ObservableField<String>()
    val taskBg = ObservableField<String>()
    val hasAcceptWorksNumber = ObservableField<Int>()
    val totalWorksSting = ObservableField<String>()
    val worksProgressMax = ObservableField<Int>()
    val worksProgress = ObservableField<Int>()
    val isReward = ObservableField<Boolean>(false)
    val isTaskRunning = ObservableField<Boolean>(false)
    val hasChildTask = ObservableField<Boolean>(false)
    val hasTaskVideo = ObservableField<Boolean>(false)

    // 2 is the data binding variable id of the item layout
    val itemBinding = ItemBinding.of<ChildTaskItemViewModel>(2, R.layout.item_task_child)
    val childTaskItems = ObservableArrayList<ChildTaskItemViewModel>()

    init {
        getTaskInfo()
        getTaskShareInfo()
    }

    /**
     * Errors are swallowed here, leaving shareInfo unset.
     */
    private fun getTaskShareInfo() {
        Server.getTaskShareInfo(
            taskId,
            onSuc = {
                shareInfo = it
            },
            onError = {

            }
        )
    }

    private fun getTaskInfo() {
        // Emission order on success is showLoading, then dismissLoading, then success, and fields
        // are filled before the success state is emitted.
        emitUIState(TaskDetailPageState(showLoading = true))
        Server.getTaskInfo(
            taskId,
            onSuc = {
                emitUIState(TaskDetailPageState(dismissLoading = true))
                updateUIData(it)
                emitUIState(TaskDetailPageState.success(data = it))
            },
            onError = {
                Log.e(TAG, Log.getStackTraceString(it))
                emitUIState(TaskDetailPageState(dismissLoading = true))
            }
        )
    }

    /**
     * Called once per successful load, from the init request only.
     */
    private fun updateUIData(task: TaskBean) {
        SensorReport.trackDetailPageView(task.task_id, task.task_name)
        taskStatus = task.task_status
        isConsumptionType = task.isConsumptionType()
        // With no child items the title is "#" plus the task name, otherwise a fixed prompt to
        // pick a topic.
        if (task.task_items.isNullOrEmpty()) {
            taskTitle.set("#${task.task_name}")
        } else {
            taskTitle.set("选择一个热门话题赶快投稿吧")
        }

        val startTime = task.startime
        val endTime = task.endtime
        // Shows " - " only when both times are null or empty; otherwise "00:00:00" is removed from
        // each, so "X 00:00:00" becomes "X " before joining.
        if (startTime.isNullOrEmpty() && endTime.isNullOrEmpty()) {
            taskStartEndTime.set(" - ")
        } else {
            taskStartEndTime.set(
                task.startime.replace("00:00:00", "",ignoreCase = false)
                        + " 至 "
                        + task.endtime.replace("00:00:00", "",ignoreCase = false)
            )
        }

        taskDesc.set(task.task_desc)
        taskRule.set(task.task_rule)
        taskLogo.set(task.task_thumb_h)
        taskBg.set(task.task_thumb_s)
        // Non-numeric counts fall back to 0, e.g. "abc" gives 0 and "12" gives 12, which keeps the
        // progress bar bounded by worksTotal's parsed value.
        val accept = task.works_accept_total.toIntOrNull() ?: 0
        val worksTotal = task.works_total.toIntOrNull() ?: 0
        worksProgressMax.set(worksTotal)
        worksProgress.set(accept)
        // The reward flag mirrors the consumption type check.
        isReward.set(task.isConsumptionType())
        hasAcceptWorksNumber.set(accept)
        totalWorksSting.set("一共需要${worksTotal}份作品")
        isTaskRunning.set(task.isRunning())
        hasChildTask.set(task.task_items.isNotEmpty())
        hasTaskVideo.set(task.task_items_works.isNotEmpty())
        // Appends without clearing; each child view model calls contribute with its own item when
        // clicked.
        childTaskItems.addAll(task.task_items.map {
            ChildTaskItemViewModel(Foundation.app,it) { item->
                contribute(item)
            }
        })


    }

    /**
     * Emits the share state with whatever shareInfo holds at click time, possibly null.
     */
    val onShareClick: () -> Unit ={
        emitUIState(state = TaskDetailPageState.share(shareInfo))
    }

    val onBackClick: () -> Unit = {
        emitUIState(TaskDetailPageState(exit = true))
    }

    val onContributeClick: () -> Unit = {
        contribute()
    }

    /**
     * A null childTask means the parent task; either kind needs status "2" to proceed.
     */
    private fun contribute(childTask: TaskItemBean? = null) {
        val isChildTaskAvailable = childTask != null  && childTask.item_status == "2"
        val isParentTaskAvailable = childTask == null && taskStatus == "2"
        if (isChildTaskAvailable || isParentTaskAvailable) {
            if (isConsumptionType) {
                val user = UserManager.user
                // Only a logged-in, uncertified user is stopped with the auth prompt; a null user
                // passes this check.
                if (user != null && !user.isCertSuccess()) {
                    emitUIState(TaskDetailPageState(showAuthForConsumptionType = true))
                    return
                }
            }
            // A fresh blackboard replaces any previous one, then the root task id is set and
            // overwritten by the child's ids when a child is given.
            currentBlackboard = EditBlackboard()
            //根任务
            currentBlackboard.taskInfo.taskId =taskId
            //子任务
            childTask?.let {
                currentBlackboard.taskInfo.taskId =it.task_id
                currentBlackboard.taskInfo.taskChildId =it.item_id
            }
            emitUIState(TaskDetailPageState(openCamera = true))
        }
    }


    /**
     * LiveData.value must be set on the main thread, so the Server callbacks that call this must
     * run there.
     */
    private fun emitUIState(state: TaskDetailPageState) {
        _pageState.value = state
    }
}
