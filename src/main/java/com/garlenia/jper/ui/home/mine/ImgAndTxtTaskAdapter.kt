/*
 * Binds each TaskBean to one item view: a hashtag-style name, a collected percentage, a vertical
 * nested list of the task's articles, and a contribute button that opens task detail. When task_id
 * is exactly "1", the percentage and the button are both hidden.
 */
package com.garlenia.jper.ui.home.mine

import android.graphics.Color
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selnovan.jinux.baselibaray.log.loge
import com.garlenia.base.appserver.server.bean.TaskBean
import com.garlenia.jper.R
import com.garlenia.jper.Router
import com.garlenia.jper.utils.DensityUtils
import com.garlenia.jper.view.ItemDivider
import kotlinx.android.synthetic.main.item_img_and_txt.view.*

class ImgAndTxtTaskAdapter : BaseQuickAdapter<TaskBean, BaseViewHolder>(R.layout.item_img_and_txt) {

    override fun convert(helper: BaseViewHolder, item: TaskBean) {
        with(helper.itemView) {
            // Computed once so the percentage text and the contribute button switch visibility
            // together.
            val isPublish = item?.task_id == "1"
            tvTaskName.text = "#${item?.task_name}"

            // 已采集百分比
            tvPercent.text = "已采集${item?.finish_percent}%"
            tvPercent.visibility = if (isPublish) View.GONE else View.VISIBLE

            // 话题下的照片列表
            rvWorks.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // Item views are reused across binds, so the 10dp white divider is added only when
            // none exists; otherwise every rebind would stack another one.
            if (rvWorks.itemDecorationCount <= 0) {
                rvWorks.addItemDecoration(
                    ItemDivider.Builder().setLineColor(Color.WHITE).setIncludeEdge(true)
                        .setLineHeight(DensityUtils.dip2px(context, 10f)).build()
                )
            }
            // A fresh photo adapter is set on every bind; a null article list becomes an empty
            // list, so the nested view shows no rows.
            rvWorks.adapter = ImgAndTxtPhotoAdapter(item?.article ?: emptyList(), item)
            loge("thread name = ${Thread.currentThread().name}")
            // 投稿按钮
            btnContribute.setOnClickListener {
                Router.openTaskDetail(context, item?.task_id ?: "")
            }
            btnContribute.visibility = if (isPublish) View.GONE else View.VISIBLE
        }
    }
}
