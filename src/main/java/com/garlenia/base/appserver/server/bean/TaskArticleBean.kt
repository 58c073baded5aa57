/*
 * Holds one task article record with its labels, author and images, and reads its audit result
 * from a string code.
 */
package com.garlenia.base.appserver.server.bean

data class TaskArticleBean(
    val article_id: String,
    val uid: String,
    val task_id: String,
    val item_id: String,
    val add_time: String,
    val title: String,
    val content: String,
    val is_top: String,
    val is_del: String,
    val audit_status: String,  //审核状态 1：审核通过   2：审核不通过
    var status_reason: String,
    val is_add: String,
    val order_num: String,
    val label: List<TaskLabelBean>,
    val user_info: UserBean,
    var task_name: String?,
    val image_list: List<String>,
) {
    /**
     * True only when audit_status is exactly "1"; no trimming or number parsing is done.
     */
    fun isAccept(): Boolean {
        return audit_status == "1"
    }

    /**
     * This is not the negation of isAccept: any value other than "1" or "2" makes both checks
     * false.
     */
    fun isNotPass(): Boolean {
        return audit_status == "2"
    }
}
