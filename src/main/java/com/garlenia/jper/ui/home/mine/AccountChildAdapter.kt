/*
 * Binds one TaskWorkBean per row, turning its duration in seconds into hours, minutes and seconds,
 * plus its amount and date.
 */
package com.garlenia.jper.ui.home.mine

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garlenia.base.appserver.server.bean.TaskWorkBean
import com.garlenia.jper.R
import kotlinx.android.synthetic.main.item_account_child.view.*

class AccountChildAdapter : BaseQuickAdapter<TaskWorkBean, BaseViewHolder>(R.layout.item_account_child) {
    override fun convert(helper: BaseViewHolder, item: TaskWorkBean) {
        helper.itemView.apply {
            tvTitle.text = item.works_name
            // 计算时分秒
            val time = item.works_duration.toLong()
            // For 3725 seconds this gives hour 1, minute 2, second 5, shown as 1小时2分钟5秒; 65 drops
            // the hour, 40 shows seconds only, and a zero minute still prints when hours are
            // present.
            val hour = time / 3600
            val minute = time % 3600 / 60
            val second = time % 3600 % 60
            tvTime.text = if (hour > 0 || minute > 0) {
                if (hour > 0) "${hour}小时${minute}分钟${second}秒"
                else "${minute}分钟${second}秒"
            } else {
                "${second}秒"
            }
            tvMoney.text = "${item.works_amount}元"
            // Keeps only the text before the first space of works_addtime, which is the date part
            // of a "date time" value.
            tvDate.text = item.works_addtime.split(" ")[0]
        }
    }

}
