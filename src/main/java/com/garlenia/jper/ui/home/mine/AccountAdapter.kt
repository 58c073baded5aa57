/*
 * Binds each TaskBean as a collapsible row showing the task name, total income, a settled badge
 * and a nested list of its works. The item's isExpand flag drives both the arrow icon and whether
 * the child list is visible, so flipping it and rebinding the row expands or collapses it.
 */
package com.garlenia.jper.ui.home.mine

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garlenia.base.appserver.server.bean.TaskBean
import com.garlenia.jper.R
import com.garlenia.jper.utils.DensityUtils
import com.garlenia.jper.view.ItemDivider
import kotlinx.android.synthetic.main.item_account.view.*

class AccountAdapter : BaseQuickAdapter<TaskBean, BaseViewHolder>(R.layout.item_account) {
    override fun convert(helper: BaseViewHolder, item: TaskBean) {
        helper.itemView.apply {
            tvTaskName.text = item.task_name
            tvAccount.text = "当前任务总收入${item.payment_amount}元"
            ivExpand.setImageResource(if (item.isExpand) R.mipmap.ic_arrow_down else R.mipmap.ic_arrow_up)
            // The settled badge shows only when payment_status equals the string "1"; any other
            // value, including null, hides it.
            tvAlreadySettled.visibility = if (item.payment_status == "1") View.VISIBLE else View.GONE
            rvAccountChild.visibility = if (item.isExpand) View.VISIBLE else View.GONE
            // Rows are recycled, so the layout manager and divider are set up only on the first
            // bind of a view; without this check every rebind would stack another divider.
            if (rvAccountChild.itemDecorationCount <= 0) {
                rvAccountChild.apply {
                    layoutManager = LinearLayoutManager(helper.itemView.context)
                    addItemDecoration(
                        ItemDivider.Builder()
                            .setLineColor(ContextCompat.getColor(helper.itemView.context, R.color.color_E7E7E7))
                            .setLineHeight(DensityUtils.dip2px(helper.itemView.context, 0.5F))
                            .build()
                    )
                }
            }
            // A new child adapter is built on each bind, so the nested list shows this item's
            // works and never a recycled row's.
            rvAccountChild.apply {
                adapter = AccountChildAdapter().apply {
                    addData(item.works)
                }
            }
        }
    }

}
