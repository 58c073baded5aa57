/*
 * Grid adapter for picture picking that records selection order. Each MediaItem carries its own
 * isSelected flag, while selectedPictureList holds the same items in the order they were chosen;
 * convert uses that list to number each badge.
 */
package com.garlenia.jper.activity

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selnovan.jinux.baselibaray.image.loadImage
import com.garlenia.jper.R
import com.garlenia.jper.ui.home.auth.MediaItem
import kotlinx.android.synthetic.main.item_picture_picker.view.*

class PicturePickerAdapter :
    BaseQuickAdapter<MediaItem, BaseViewHolder>(R.layout.item_picture_picker) {

    private val selectedPictureList = mutableListOf<MediaItem>()

    override fun convert(helper: BaseViewHolder, item: MediaItem) {
        helper.itemView.apply {
            ivCover.loadImage(item.path)
            if (item.isSelected) {
                tvSelectedOrder.visibility = View.VISIBLE
                // 1-based position of this item in the selection order
                var position = selectedPictureList.indexOfFirst { it.path == item.path }
                tvSelectedOrder.text = "${++position}"
            } else {
                tvSelectedOrder.visibility = View.GONE
            }
        }
    }

    // Toggles the item at the given adapter position, keeping its flag and the ordered list in
    // step.
    fun updateSelectedStatus(position: Int) {
        val item = data[position]
        if (item.isSelected) {
            selectedPictureList.remove(item)
            item.isSelected = false
        } else {
            selectedPictureList.add(item)
            item.isSelected = true
        }
        // A full refresh is needed because deselecting shifts later badges: with A, B, C shown as
        // 1, 2, 3, removing A makes B 1 and C 2.
        notifyDataSetChanged()
    }

    fun getSelectedPictureList() = selectedPictureList

}
