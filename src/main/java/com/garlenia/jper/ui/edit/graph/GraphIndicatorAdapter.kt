/*
 * Draws a row of graph-category tabs and highlights one selected tab. Only the tab at selectedPos,
 * which starts at 0, gets the selected icon and blue name; the others get the unselected icon and
 * white name. Local tabs take icons from resource ids, and the others load them from paths.
 * Changing the selection rebinds every row so the old highlight clears.
 */
package com.garlenia.jper.ui.edit.graph

import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selnovan.jinux.baselibaray.image.loadImage
import com.garlenia.jper.R

class GraphIndicatorAdapter : BaseQuickAdapter<GraphIndicatorItem, BaseViewHolder>(R.layout.item_graph_indicator) {
    private var selectedPos: Int = 0

    override fun convert(helper: BaseViewHolder, item: GraphIndicatorItem) {
        val convertView = helper.itemView
        if (selectedPos == helper.adapterPosition) {
            if (item.isLocal)
                convertView.findViewById<ImageView>(R.id.ivGraphIndicator).setImageResource(item.selectedResId)
            else
                loadImage(convertView.findViewById(R.id.ivGraphIndicator), item.selectedPath)
            convertView.findViewById<TextView>(R.id.tvName).setTextColor(convertView.resources.getColor(R.color.color_0091FF))
        } else {
            if (item.isLocal)
                convertView.findViewById<ImageView>(R.id.ivGraphIndicator).setImageResource(item.unselectedResId)
            else
                loadImage(convertView.findViewById(R.id.ivGraphIndicator), item.unselectedPath)
            convertView.findViewById<TextView>(R.id.tvName).setTextColor(convertView.resources.getColor(R.color.white))
        }
        // Only non-empty names are set, cut to their first four characters, so "Geometry" shows as
        // "Geom".
        if (!TextUtils.isEmpty(item.materialTypeName)) {
            convertView.findViewById<TextView>(R.id.tvName).text = item.materialTypeName.take(4)
        }
    }

    /**
     * A full refresh is used because both the old and new selected rows must be redrawn.
     */
    fun updateSelectedPos(pos: Int) {
        selectedPos = pos
        notifyDataSetChanged()
    }
}
