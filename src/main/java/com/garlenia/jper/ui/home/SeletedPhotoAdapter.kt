/*
 * RecyclerView adapter for the selected-photo grid. Each PhotoInfo is shown either as a picked
 * photo or, when isAdd is set, as the add-photo tile. Picked photos load from their path with
 * 12-radius rounded corners and show a delete icon. The add tile shows the add image and hides the
 * delete icon.
 */
package com.garlenia.jper.ui.home

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selnovan.jinux.baselibaray.image.loadRoundImage
import com.garlenia.base.appserver.server.bean.PhotoInfo
import com.garlenia.jper.R

/**
 * @Description   已选择图图片   adapter
 */
class SeletedPhotoAdapter : BaseQuickAdapter<PhotoInfo, BaseViewHolder>(
    R.layout.item_selected_photo, null

) {
    override fun convert(helper: BaseViewHolder, item: PhotoInfo) {

        helper.itemView.apply {



            // Both branches set the delete icon's visibility because views are recycled. Without
            // this, a reused view could keep the other state.
            if(!item.isAdd){

                item.run {
                    findViewById<ImageView>(R.id.ivCover).apply {

                        loadRoundImage(this , path,12f)
                    }

                    findViewById<ImageView>(R.id.icDelete).apply {

                        visibility = View.VISIBLE
                    }

                }



            }else{

                findViewById<ImageView>(R.id.ivCover).apply {
                    loadRoundImage(this , R.mipmap.ic_seleced_add,12f)
                }

                findViewById<ImageView>(R.id.icDelete).apply {

                    visibility = View.GONE
                }

            }


        }



    }


}
