/*
 * Holds one work entry from the server together with its task, item, author and like data, mostly
 * as strings. The mutable like fields can be changed in place after a like action, and two helpers
 * read them: one checks the like flag, and the other turns the like count into display text.
 */
package com.garlenia.base.appserver.server.bean

import android.text.TextUtils

data class VideoBean(
    val id: String,
    val works_id: String,
    val task_id: String,
    val item_id: String,
    val works_name: String,
    val works_cover: String,
    val works_url: String,
    val works_status: String,
    val works_addtime: String,
    val push_media_bank_status: String,
    val push_media_bank_msg: String,
    val task_name: String,
    val task_type: String,
    val task_desc: String,
    val task_rule: String,
    val item_name: String,
    val user_info: UserBean,
    val order_num: String,
    val is_top: String,
    val show_status: String,
    val works_label: List<String>,
    val share_url: String,
    var share_num: String,
    var is_zan: String,
    var zan_num: String,
    var works_duration: Int? = 0,
    var isUpDataZan: Boolean? = false
) {

    //是否已经点赞
    fun isHadZan(): Boolean {
        // Only the exact string "1" counts as liked; anything else, including an empty string,
        // reads as not liked.
        return "1" == is_zan

    }

    /**
     * 超过10万显示为10万+
     */
    fun getZanNumStyleTxt(): String {
        var zan_num_out = zan_num

        // An empty count is returned as it is.
        if (TextUtils.isEmpty(zan_num)) {
            return zan_num_out

        } else {
            try {
                // Text that is not a number throws here and is caught below, so the raw string is
                // returned unchanged.
                val zan_num_int = zan_num.toInt()

                // The check is strictly greater than, so "100001" becomes "10万+" while "100000"
                // stays "100000"; toString also tidies the text, so "007" comes back as "7".
                if (zan_num_int > 100000) {
                    zan_num_out = "10万+"

                } else {
                    zan_num_out = zan_num_int.toString()

                }
            } catch (e: Exception) {
                return zan_num_out
            }

        }

        return zan_num_out

    }

}
