/*
 * Creates and binds the rows of the filter list. A single stateless controller object serves every
 * LiveFilterItem. Each row inflates item_live_filter, shows the item's icon and label, and marks
 * the selected entry with a cover.
 */
package com.tencent.liteav.demo.lvb.dialog

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.selnovan.jinux.baselibaray.utils.inflate
import com.selnovan.jinux.baselibaray.view.recycleview.Item
import com.selnovan.jinux.baselibaray.view.recycleview.ItemController
import com.tencent.liteav.demo.livepusher.R

import kotlinx.android.extensions.LayoutContainer

object LiveFilterItemController : ItemController {
    class Holder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {

        return Holder(parent.inflate(R.layout.item_live_filter, false))
    }

    /**
     * These casts assume that only LiveFilterItem rows with Holder views reach this controller;
     * anything else throws ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Item) {
        item as LiveFilterItem
        holder as Holder

        holder.containerView.findViewById<View>(R.id.iconView).setBackgroundResource(item.item.icon)
        holder.containerView.findViewById<TextView>(R.id.titleTv).text = item.item.text

        holder.containerView.findViewById<TextView>(R.id.titleTv).isSelected = item.isSelected
        // The listener is replaced on every bind because recycled holders move between items. It
        // hands back the item's data, not its adapter position.
        holder.containerView.setOnClickListener {
            item.onClick(item.item)
        }
        // INVISIBLE rather than GONE keeps the cover's space, so a row does not change size when
        // the selection moves.
        holder.containerView.findViewById<FrameLayout>(R.id.selectCover).setVisibility(
                if (item.isSelected) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }
        )
    }
}
