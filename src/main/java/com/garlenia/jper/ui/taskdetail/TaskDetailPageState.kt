/*
 * Holds one screen state for the task detail page, where flags default to false and data to null.
 * The companion builders set only the success or share fields, so each emitted state carries a
 * single event.
 */
package com.garlenia.jper.ui.taskdetail

import com.garlenia.base.appserver.server.bean.ShareBean
import com.garlenia.base.appserver.server.bean.TaskBean

/**
 * @desc：话题/任务详情页面的就UI状态
 */
data class TaskDetailPageState(
    val showLoading: Boolean = false,
    val dismissLoading: Boolean = false,
    val success: Boolean = false,
    val data: TaskBean? = null,
    val showShareDialog: Boolean = false,
    val shareData: ShareBean? = null,
    val exit: Boolean = false,
    val showAuthForConsumptionType: Boolean = false,
    val openCamera:Boolean = false
){
    companion object {
        /**
         * Marks the load as successful and carries the loaded task.
         */
        fun success(data: TaskBean) = TaskDetailPageState(
            success = true,
            data = data
        )
        /**
         * shareData may be null, and the dialog is still requested.
         */
        fun share(data: ShareBean?) = TaskDetailPageState(
            showShareDialog = true,
            shareData = data
        )
    }
}
