package com.garlenia.base.appserver.server.bean

/**
 * 任务标签
 */
data class TaskLabelBean(
    val label_id: String,
    val label_name: String,
) {
}
