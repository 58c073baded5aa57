package com.garlenia.base.appserver.server.bean

/**
 * 任务项
 */
data class TaskItemBean(
    val item_desc: String,
    val item_id: String,
    val item_name: String,
    val item_status: String,
    val task_id: String,
    val works_accept_nums: String,
    val works_nums: Int
){
}
