/*
 * Creates and binds graph list rows. It inflates graph_list_item, loads the item's thumbnail and
 * sets up the range slider from the item's start, end and video length. Slider moves write
 * straight to the graph view's startTime and endTime, so edits apply with no save step.
 */
package com.garlenia.jper.ui.edit.graph

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.selnovan.jinux.baselibaray.image.loadImage
import com.selnovan.jinux.baselibaray.utils.inflate
import com.selnovan.jinux.baselibaray.view.recycleview.Item
import com.selnovan.jinux.baselibaray.view.recycleview.ItemController
import com.garlenia.jper.R
import com.garlenia.jper.view.RangeSeekBarView2

import kotlinx.android.extensions.LayoutContainer

object GraphListItemController:ItemController {

    class Holder(override val containerView: View) : RecyclerView.ViewHolder(containerView),
        LayoutContainer {


    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.graph_list_item,false)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Item) {
        // These casts throw if this controller is given another holder or item type.
        holder as Holder
        item as GraphListItem
        holder.containerView.findViewById<ImageView>(R.id.graphThumb).loadImage(item.thumb)
        with(holder.containerView){
           findViewById<RangeSeekBarView2>(R.id.rangeSeekbar).minDuration = 1000
            findViewById<RangeSeekBarView2>(R.id.rangeSeekbar).totalDuration = item.videoDuration
            findViewById<RangeSeekBarView2>(R.id.rangeSeekbar).setInitTime(item.start,item.end)
            // The listener is replaced on every bind, so a recycled row only updates the graph of
            // the item it now shows.
            findViewById<RangeSeekBarView2>(R.id.rangeSeekbar).mListener = {start,end ->
                item.graphView.startTime = start
                item.graphView.endTime = end
            }

        }
    }
}
