/*
 * Adapter that binds each MaterialItem to an item_music row, starting with no data.
 */
package com.garlenia.jper.ui.edit.music

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selnovan.jinux.baselibaray.image.loadRoundImage
import com.garlenia.jper.R
import kotlinx.android.synthetic.main.item_music.view.*

class MusicAdapter : BaseQuickAdapter<MaterialItem, BaseViewHolder>(R.layout.item_music,null){

    // The cover loads with a corner value of 2f, and the name goes into tvName.
    override fun convert(helper: BaseViewHolder, item: MaterialItem) {
        helper.itemView.ivCover.loadRoundImage(item.materialCover,2f);
        helper.itemView.tvName.text = item.materialName;
    }
}
