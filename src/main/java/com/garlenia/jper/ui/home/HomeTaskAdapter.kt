/*
 * Binds each TaskBean to one item_home_task row through BaseQuickAdapter's convert callback. The
 * row shows the cover image, title and description, a status button in one of three states, and
 * optional custom, consumption and top labels.
 */
package com.garlenia.jper.ui.home

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selnovan.jinux.baselibaray.image.loadImage
import com.garlenia.base.appserver.server.bean.TaskBean
import com.garlenia.jper.R
import kotlinx.android.synthetic.main.item_home_task.view.*

class HomeTaskAdapter :
        BaseQuickAdapter<TaskBean, BaseViewHolder>(R.layout.item_home_task) {
    override fun convert(helper: BaseViewHolder, item: TaskBean) {
        helper.itemView?.run {
            ivCover.loadImage(item.task_icon)
            tvTitle.text = item.task_name
            labelTextView.setText(item.task_desc)

            // Finished takes precedence over link, so a finished link task still shows the "已结束"
            // button.
            if (item.isFinished()) {
                btnStatus!!.visibility = View.VISIBLE
                btnStatus.setAppButtonText("已结束")
                btnStatus.setAppButtonBackgroundColor(Color.parseColor("#63000000"))
                tvTitle.setTextColor(ContextCompat.getColor(context, R.color.color_333333))
            } else if (item.isLink()) {
                // Every branch sets visibility, text, background and title colour, so a recycled
                // row never keeps the previous task's status.
                btnStatus!!.visibility = View.GONE
                btnStatus.setAppButtonText("h5")
                btnStatus.setAppButtonBackgroundColor(Color.parseColor("#63000000"))
                tvTitle.setTextColor(ContextCompat.getColor(context, R.color.color_333333))
            } else {
                btnStatus!!.visibility = View.VISIBLE
                btnStatus.setAppButtonText("进行中")
                btnStatus.setAppButtonBackgroundColor(Color.parseColor("#0091FF"))
                tvTitle.setTextColor(ContextCompat.getColor(context, R.color.color_333333))
            }

            customLabel.text = item.task_custom_label
            // A null or empty custom label hides the label view.
            customLabel.visibility =
                    if (!TextUtils.isEmpty(item.task_custom_label)) View.VISIBLE else View.GONE
            iv_consumptiontype.visibility = if (item.isConsumptionType()) View.VISIBLE else View.GONE

            // The label container is hidden only when both the consumption icon and the custom
            // label are hidden.
            ly_lable.visibility =
                    if (!item.isConsumptionType() && TextUtils.isEmpty(item.task_custom_label)) View.GONE else View.VISIBLE
            // Top-label visibility is set separately from the container above.
            topLabel.visibility = if (item.isTop()) View.VISIBLE else View.GONE

        }
    }
}
