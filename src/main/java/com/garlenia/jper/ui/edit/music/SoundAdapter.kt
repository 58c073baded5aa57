/*
 * Binds each MaterialItem to an item_music row, loading its cover through loadRoundImage and
 * showing its name.
 */
package com.garlenia.jper.ui.edit.music

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selnovan.jinux.baselibaray.image.loadRoundImage
import com.garlenia.jper.R

/**
 * toMutableList makes a new list, so later changes to the caller's list do not reach the adapter.
 */
class SoundAdapter(list: List<MaterialItem>) : BaseQuickAdapter<MaterialItem, BaseViewHolder>(R.layout.item_music, list.toMutableList()) {

    override fun convert(helper: BaseViewHolder, item: MaterialItem) {
        with(helper.itemView) {
            loadRoundImage(findViewById<ImageView>(R.id.ivCover), item.materialCover, 2f)
            findViewById<TextView>(R.id.tvName).text = item.materialName
        }
    }
}
