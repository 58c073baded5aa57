/*
 * Builds and binds the rows of the recording tool list. Each row is inflated from item_record_tool
 * and filled with the tool's tip name and icon. A tap calls the item's callback and then reports
 * the click to the analytics tracker.
 */
package com.garlenia.jper.view

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.selnovan.jinux.baselibaray.image.loadImage
import com.selnovan.jinux.baselibaray.utils.inflate
import com.selnovan.jinux.baselibaray.view.recycleview.Item
import com.selnovan.jinux.baselibaray.view.recycleview.ItemController
import com.garlenia.jper.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import kotlinx.android.extensions.LayoutContainer

object RecordToolItemController: ItemController{
    class Holder(override val containerView: View) : RecyclerView.ViewHolder(containerView),LayoutContainer
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return Holder(parent.inflate(R.layout.item_record_tool, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Item) {
        // These casts assume this controller only receives its own Holder and a RecordToolItem;
        // any other type throws ClassCastException.
        holder as Holder
        item as RecordToolItem
        holder.itemView.findViewById<TextView>(R.id.toolHint).text = item.tool.tipName
        holder.itemView.findViewById<ImageView>(R.id.ivRecordTool).loadImage(item.tool.drawable)
        // The listener is replaced on every bind, so a recycled row calls back with the tool it
        // currently shows.
        holder.itemView.setOnClickListener{
            item.onClick(item.tool)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }
}
