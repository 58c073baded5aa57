/*
 * A singleton controller that inflates the thumbnail layout into a Holder and binds ThumbItems to
 * it. It loads the frame's video frame or image uri into the thumb ImageView, then applies the
 * item's height when that height is set.
 */
package com.garlenia.jper.view.timeline

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.selnovan.jinux.baselibaray.image.loadImage
import com.selnovan.jinux.baselibaray.utils.inflate
import com.selnovan.jinux.baselibaray.view.recycleview.Item
import com.selnovan.jinux.baselibaray.view.recycleview.ItemController
import com.garlenia.jper.R

import kotlinx.android.extensions.LayoutContainer

object ThumbItemController : ItemController {
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return Holder(parent.inflate(R.layout.thumb_line_item_thumb, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Item) {
        // The casts assume a Holder from onCreateViewHolder and a ThumbItem; anything else throws
        // ClassCastException.
        holder as Holder
        val frame = item as ThumbItem
        // A frame that is not a VideoThumbFrame is cast to ImageFrame, so any other Frame type throws
        // here.
        if (frame.frame is VideoThumbFrame) {
            holder.containerView.findViewById<ImageView>(R.id.thumb).loadImage((frame.frame as VideoThumbFrame).videoFrame)
        } else {
            holder.containerView.findViewById<ImageView>(R.id.thumb).loadImage((frame.frame as ImageFrame).uri)
        }

        // A height of 0 means keep the layout's own height; reassigning layoutParams makes the new
        // height take effect.
        if (frame.height != 0) {
            holder.containerView.findViewById<ImageView>(R.id.thumb).apply {
                val lp = layoutParams
                lp.height = frame.height
                layoutParams = lp
            }
        }

    }

    /**
     * Exposes the inflated root as containerView so that LayoutContainer lookups work on it.
     */
    class Holder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer
}
