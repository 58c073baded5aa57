/*
 * Binds each TaskBean into an item_uploaded_video row with the task name, a two-column grid of its
 * works through WorkAdapter, and a contribute button. A tap on that button hands the bound
 * TaskBean to the onContributeClick callback supplied by the owner. Unlike TaskItemProvider, the
 * name has no "#" prefix and there is no percentage or work-click handling.
 */
package com.garlenia.jper.ui.home.mine

import android.graphics.Color

import androidx.recyclerview.widget.GridLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garlenia.base.appserver.server.bean.TaskBean
import com.garlenia.jper.R
import com.garlenia.jper.utils.DensityUtils
import com.garlenia.jper.view.ItemDivider
import kotlinx.android.synthetic.main.item_uploaded_video.view.*

class UploadedVideoAdapter(
        val onContributeClick: (TaskBean) -> Unit
) : BaseQuickAdapter<TaskBean, BaseViewHolder>(R.layout.item_uploaded_video) {

    override fun convert(helper: BaseViewHolder, item: TaskBean) {

        val itemView = helper.itemView

        with(itemView) {

            tvTaskName.text = item.task_name

            rvWorks.layoutManager = GridLayoutManager(context, 2)

            // Guard so the recycled RecyclerView gets one divider, not one per bind.
            if (rvWorks.itemDecorationCount <= 0) {
                rvWorks.addItemDecoration(
                        ItemDivider.Builder()
                                .setLineColor(Color.WHITE)
                                .setLineHeight(
                                        DensityUtils.dip2px(
                                                context,
                                                13f
                                        )
                                )
                                .build()
                )
            }

            // Only task id "1" passes true as WorkAdapter's second argument, the same test
            // TaskItemProvider uses.
            rvWorks.adapter = WorkAdapter(item.works, item.task_id=="1")

            // The listener is replaced on each bind, so it always reports the item currently
            // shown.
            btnContribute.setOnClickListener {
                onContributeClick(item)
            }
        }
    }
}
