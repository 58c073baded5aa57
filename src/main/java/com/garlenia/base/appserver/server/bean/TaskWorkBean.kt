/*
 * Holds one submitted work and derives its review state from the accept and status strings.
 */
package com.garlenia.base.appserver.server.bean

/**
 * 任务-我的作品
 */
data class TaskWorkBean(
    val works_accept: String, //"0",待审核/审核中；1=已采纳；2=未采纳
    val works_addtime: String,
    val works_cover: String,
    val works_duration: String,
    val works_id: String,
    val works_name: String,
    val works_amount: String,
    val works_url: String,
    val works_status: String, //2=不通过
    val works_status_reason: String,
) {
    fun isAccept(): Boolean {
        return works_accept == "1"
    }

    fun isNotPass(): Boolean {
        return works_status == "2" || works_accept == "2"
    }

    /**
     * True only when neither accepted nor not passed, e.g. works_accept "0" with works_status "1"
     * gives true.
     */
    fun isInReview(): Boolean {
        return if (isAccept()) {
            false
        } else !isNotPass()
    }
}
