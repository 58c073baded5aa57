/*
 * Adapter that binds each CoverItem to the item_cover row, showing its preview image and name, and
 * highlights one row. The highlight is kept as a single list position in selectedPos. A caller
 * changes it through updateSelectedPos, which redraws every row so the old highlight is cleared
 * and the new one is drawn.
 */
package com.garlenia.jper.ui.edit.graph.cover

import android.graphics.Color
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garlenia.jper.R
import kotlinx.android.synthetic.main.item_cover.view.*

class GraphCoverAdapter : BaseQuickAdapter<CoverItem, BaseViewHolder>(R.layout.item_cover) {

    interface OnCoverSelectedListener {
        fun onCoverSelected(item: CoverItem)
    }

    // Starts at 0, so the first cover is highlighted before any selection is made.
    private var selectedPos = 0

    override fun convert(helper: BaseViewHolder, item: CoverItem) {
        helper.itemView.apply {
            ivCover.setImageResource(item.resId)
            tvName.text = item.name
            // The row is checked against its current adapter position, not the item id, so the
            // highlight follows list order.
            viewSelected.visibility = if (selectedPos == helper.adapterPosition) View.VISIBLE else View.GONE
            tvName.setTextColor(if (selectedPos == helper.adapterPosition) Color.WHITE else Color.parseColor("#787878"))
        }
    }

    fun updateSelectedPos(pos: Int) {
        selectedPos = pos
        // A full refresh is used because both the previously selected row and the new one must be
        // redrawn.
        notifyDataSetChanged()
    }

}
