/*
 * Shows at most three photo thumbnails with the delete icon hidden. When there are more photos,
 * the third cell shows a "+N" badge for the hidden ones. getItemCount computes that hidden count,
 * and convert reads it.
 */
package com.garlenia.jper.ui.home.mine

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selnovan.jinux.baselibaray.image.loadRoundImage
import com.garlenia.jper.R

class PhotoListAdapter(photolist: List<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(
        R.layout.item_selected_photo, photolist.toMutableList()) {
    /**
     * Count of photos beyond the first three. It is written only by getItemCount.
     */
    var numCount: Int = 0
    override fun convert(helper: BaseViewHolder, item: String) {
        val view = helper.itemView
        view.findViewById<ImageView>(R.id.ivCover).loadRoundImage(item,10f)
        view.findViewById<ImageView>(R.id.icDelete).visibility = View.GONE

        // For example, with 5 photos, getItemCount returns 3 and sets numCount to 2, so the cell
        // at position 2 shows "+2".
        if (numCount > 0 && helper.adapterPosition == 2) {
            view.findViewById<TextView>(R.id.tv_num).text = "+$numCount"
            view.findViewById<TextView>(R.id.tv_num).visibility = View.VISIBLE
        } else {
            // The badge is hidden here because cells are recycled, and a reused cell could still
            // be showing it.
            view.findViewById<TextView>(R.id.tv_num).visibility = View.GONE
            view.findViewById<TextView>(R.id.tv_num).text = "+$numCount"
        }

    }

    /**
     * Caps the list at three cells, no matter how many photos the data holds.
     */
    override fun getItemCount(): Int {
        return if (super.getItemCount() > 3) {
            numCount = super.getItemCount() - 3
            3
        } else {
            numCount = 0
            super.getItemCount()
        }
    }


}
