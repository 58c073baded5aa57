package com.garlenia.jper.ui.taskdetail

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.garlenia.base.appserver.server.bean.TaskItemBean

/**
 * One child task row of the task detail page; its button hands the child task to onBtnClick.
 */
class ChildTaskItemViewModel(
    app: Application,
    val taskItemBean: TaskItemBean,
    val onBtnClick: (TaskItemBean) -> Unit
) : AndroidViewModel(app) {

    /** item_status "2" is open for contributions (as for the parent task); "3" has ended. */
    fun buttonText(): String = when (taskItemBean.item_status) {
        "2" -> "立即参与"
        "3" -> "已结束"
        else -> "未开始"
    }
}
