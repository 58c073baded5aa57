package com.garlenia.base.appserver.server.bean

/**
 * 任务作品
 */
data class TaskWorks(
    val is_top: String,
    val task_id: String,
    val works_cover: String,
    val works_duration: Int,
    val works_id: String,
    val works_label: List<WorksLabel>,
    val user_info: UserBean,
    val works_addtime: String,
    val works_name: String
) {
}
