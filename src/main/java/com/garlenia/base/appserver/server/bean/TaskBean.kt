/*
 * Holds one task record whose fields are all strings or lists, and turns its string codes into
 * boolean checks and a display-ready like count. Each check compares a fixed code string on its
 * own, so none depends on another. isExpand and the var like and share fields can change after
 * construction.
 */
package com.garlenia.base.appserver.server.bean

import android.text.TextUtils

/**
 *@desc     消费内容
 */
data class TaskBean(
    val is_top: String,
    val task_desc: String,
    val task_icon: String,
    val task_id: String,
    val task_name: String,
    val task_status: String,
    val task_type: String,
    val startime: String,
    val endtime: String,
    val task_rule: String,
    val works_total: String,
    val works_accept_total: String,
    val payment_amount: String,
    val payment_status: String,
    val finish_percent: String,
    val article:List<TaskArticleBean>,
    val task_items: List<TaskItemBean>,
    val task_label:List<TaskLabelBean>,
    val works: List<TaskWorkBean>,
    /**
     * 期望达人
     */
    val hope:List<TaskHope>,
    //跳转链接
    val task_link:String,
    val task_thumb_h: String,
    val task_thumb_s: String,
    val is_top_2: String,
    val task_custom_label: String,
    val task_items_works: List<DetailVideoTab>,
    var share_num: String,
    //是否已点赞
    var is_zan: String,
    var zan_num: String,
    var is_show: String,
) {

    /**
     * 是否加载展开了
     */
    var isExpand: Boolean = false

    //是否点过赞
    fun isHadZan(): Boolean {
        return is_zan == "1"
    }

    /**
     * 是否为横幅
     */
    fun isBanner(): Boolean {
        return "1" == is_top
    }

    /**
     * 置顶
     */
    fun isTop(): Boolean {
        // Parses is_top_2 as a number, and any value above zero counts as pinned, so "0" gives
        // false and "2" gives true.
        return is_top_2.toInt() > 0
    }

    //是否为链接类型
    fun isLink(): Boolean {
        return task_type == "4"
    }

    /**
     *  true 进行中 false未开始或者已结束
     */
    fun isRunning(): Boolean {
        // Only status "2" counts as running, and any status other than "2" or "3" makes both this
        // and isFinished false.
        return task_status == "2"
    }

    /**
     *  true 已结束
     */
    fun isFinished(): Boolean {
        return task_status == "3"
    }

    /**
     * 是否为电商类型任务
     */
    fun isConsumptionType(): Boolean {
        return "1" == task_type
    }

    /**
     * 获取点赞样式的文本
     */
    fun getZanNumStyleTxt(): String {
        // An empty count is returned unchanged rather than parsed.
        return if (TextUtils.isEmpty(zan_num)) {
            zan_num
        } else {
            try {
                val numInt = zan_num.toInt()
                // Counts above 100000 show the capped label, so 250000 becomes "10万+" while
                // exactly 100000 stays "100000".
                if (numInt > 100000) "10万+" else "${numInt}"
            } catch (ex: Exception) {
                // Text that does not parse as an Int, such as "abc", is shown as it is.
                zan_num
            }
        }
    }

}
