/*
 * Binds the filter list from FilterFactory as selectable rows, each showing a cover from assets or
 * a built-in drawable plus a name. One row at a time is marked checked through checkedPos. A tap
 * on another row moves checkedPos, reports the item to listener and rebinds every row, so the old
 * highlight clears. setFilterPosByType lets a caller preselect the row for a known type.
 */
package com.garlenia.jper.ui.edit.filter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garlenia.jper.R
import com.garlenia.jper.ui.edit.FilterType

class FilterAdapter :
    BaseQuickAdapter<FilterItem, BaseViewHolder>(R.layout.item_filter, FilterFactory.instance.getFilters().toMutableList()) {
    /**
     * Starts at 0, so the first row, FILTER_NORMAL in the factory order, is checked until told
     * otherwise.
     */
    private var checkedPos: Int = 0
    var listener: FilterClickListener? = null
    override fun convert(helper: BaseViewHolder, item: FilterItem) {
        val itemView = helper.itemView
        if (item.filterType != FilterType.FILTER_NORMAL) {
            val uri = "file:///android_asset/" + item.filterCoverPathInAssets
            Glide.with(itemView.context)
                .load(uri)
                .into(itemView.findViewById<ImageView>(R.id.ivFilter))
        } else {   ///  原生滤镜

            itemView.findViewById<ImageView>(R.id.ivFilter)
                .setImageResource(R.mipmap.ic_fileter_normal)

        }
        itemView.findViewById<TextView>(R.id.tvFilterName)
            .text = item.getFilterCNName()
        // The checked row swaps the cover for the check icon and turns black with white text.
        // Other rows reset every one of these properties, because recycled views keep their last
        // state.
        if (checkedPos == helper.adapterPosition) {
            itemView.findViewById<TextView>(R.id.tvFilterName)
                .setTextColor(itemView.context.resources.getColor(R.color.white))
            itemView.findViewById<ImageView>(R.id.ivFilterChecked)
                .visibility = View.VISIBLE
            itemView.findViewById<ImageView>(R.id.ivFilter)
                .visibility = View.GONE
            itemView.setBackgroundColor(itemView.context.resources.getColor(R.color.black))
        } else {
            itemView.findViewById<TextView>(R.id.tvFilterName)
                .setTextColor(itemView.context.resources.getColor(R.color.color545454))
            itemView.findViewById<ImageView>(R.id.ivFilterChecked)
                .visibility = View.GONE
            itemView.findViewById<ImageView>(R.id.ivFilter)
                .visibility = View.VISIBLE
            itemView.background = null
        }
        itemView.setOnClickListener {
            // Tapping the already checked row does nothing, so listener is not called twice for
            // the same filter.
            if (checkedPos != helper.adapterPosition) {
                checkedPos = helper.adapterPosition
                listener?.onFilterClick(item)
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Only sets checkedPos and does not redraw. If no row matches, the old position stays; with
     * duplicate types, the last match wins.
     */
    fun setFilterPosByType(type: FilterType) {
        data.forEachIndexed { index, item ->
            if (item.filterType == type) {
                checkedPos = index
            }
        }
    }


}
