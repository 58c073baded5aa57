/*
 * Binds the uploading row of a multi-type list: it sets a fixed heading and fills a nested
 * two-column grid with the tasks under item.d.items, building a new UploadingWorkAdapter each time
 * the row is bound.
 */
package com.garlenia.jper.ui.home.mine

import android.graphics.Color
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garlenia.jper.R
import com.garlenia.jper.utils.DensityUtils
import com.garlenia.jper.view.ItemDivider

class UploadingItemProvider : BaseItemProvider<UploadVideoItem<UploadingItem>>() {

    override val layoutId: Int = R.layout.rv_item_uploading

    /**
     * This view type value is what the parent multi-type adapter uses to pick this provider for a
     * row.
     */
    override val itemViewType: Int = 1

    override fun convert(helper: BaseViewHolder, item: UploadVideoItem<UploadingItem>) {
        val itemView = helper.itemView
        itemView.findViewById<TextView>(R.id.tvTaskName).text = "正在处理的任务"
        itemView.findViewById<RecyclerView>(R.id.rvWorks).apply {
            this.layoutManager = GridLayoutManager(itemView.context, 2)
            // A recycled row keeps its decorations, so the divider is added only on first bind;
            // adding it on every bind would stack spacing.
            if (itemDecorationCount <= 0) {
                addItemDecoration(
                    ItemDivider.Builder().setLineColor(Color.WHITE)
                        .setLineHeight(DensityUtils.dip2px(itemView.context, 13f))
                        .build()
                )
            }
            adapter = UploadingWorkAdapter(item.d.items)
        }
    }
}
