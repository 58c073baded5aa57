/*
 * Binds media items to the recycler_image_item grid cell. onCreateViewHolder inflates that layout
 * into a Holder, and onBindViewHolder loads the item's path into video_img and sends taps to the
 * item's own onItemClick callback.
 */
package com.garlenia.jper.fragment

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.selnovan.jinux.baselibaray.image.loadImage
import com.selnovan.jinux.baselibaray.utils.inflate
import com.selnovan.jinux.baselibaray.view.recycleview.Item
import com.selnovan.jinux.baselibaray.view.recycleview.ItemController
import com.garlenia.jper.R

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.recycler_image_item.*

object ImageItemController : ItemController {

    class Holder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return Holder(parent.inflate(R.layout.recycler_image_item, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Item) {
        // Both casts throw ClassCastException for any other holder or item type, so this
        // controller must only be paired with ImageItemView items.
        holder as Holder
        item as ImageItemView
        holder.video_img.loadImage(item.bean.path)
        holder.video_img.setOnClickListener{
            item.onItemClick(item.bean)
        }
    }


}
