/*
 * Supplies view holders for timeline items as one shared object: onCreateViewHolder inflates the
 * item layout against the parent and wraps it in Holder.
 */
package com.garlenia.jper.view.VideoTimeline

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.selnovan.jinux.baselibaray.utils.inflate
import com.selnovan.jinux.baselibaray.view.recycleview.Item
import com.selnovan.jinux.baselibaray.view.recycleview.ItemController
import com.garlenia.jper.R

import kotlinx.android.extensions.LayoutContainer

object VideoTimelineItemController : ItemController {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = Holder(parent.inflate(R.layout.videotimelin_item, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Item) {
    }

    /**
     * containerView fulfils LayoutContainer, so synthetic view lookups on this holder resolve
     * against the inflated item view.
     */
    class Holder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {
    }

}
