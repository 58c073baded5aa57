/*
 * Builds a bottom sheet that lists the graph views timed against a video, each with a thumbnail
 * and a time-range slider, plus controls for adding a new graph. The constructor inflates the page
 * once and wires both add controls to the callback. show then fills or hides the list from the
 * current graphs, opens the sheet and keeps it so the add handlers can dismiss it.
 */
package com.garlenia.jper.ui.edit.graph

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.selnovan.jinux.baselibaray.utils.dpToPx
import com.selnovan.jinux.baselibaray.view.recycleview.withItems
import com.garlenia.jper.R
import com.garlenia.jper.mediamanager.MediaManager
import com.garlenia.jper.ui.edit.EditActivity
import com.garlenia.jper.ui.edit.graph.graph.GraphBaseView
import com.garlenia.jper.utils.DensityUtils
import com.garlenia.jper.view.ItemDivider
import com.garlenia.jper.view.bottom_dialog.BottomDialog
import com.garlenia.weclip.ui.main.boardview.BoardView

class GraphListDialog(
    val context: EditActivity,  onAddClick:()->Unit){

    val view:View
    /**
     * Null until show runs, so tapping an add control before that only calls the callback.
     */
    var dialog:BottomDialog? = null


    init{
       // A local shadows the property so the page can be wired up before the val is assigned at
       // the end of init.
       val  view = LayoutInflater.from(context).inflate(R.layout.graph_list_page,null)
        view.findViewById<RelativeLayout>(R.id.addGraph).setOnClickListener {
            onAddClick()
            dialog?.dismiss()
        }
        view.findViewById<TextView>(R.id.addGraphHint).setOnClickListener {
            onAddClick()
            dialog?.dismiss()
        }
        view.findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(
                ItemDivider.Builder()
                .setLineColor(ContextCompat.getColor(this.context, R.color.transparent)) //颜色
                .setLineHeight(DensityUtils.dip2px(this.context, 30f)).build()
        ) //高度

        // Full width with a fixed height of 294 dp.
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.dpToPx(294f))
        this.view = view

    }

    fun show(
            graphs: List<Pair<GraphBaseView, BoardView.LayoutParams>>,
            videoDuration: Long
    ){

          // With no graphs the clickable hint replaces the list, so adding stays reachable.
          if(graphs.isEmpty()){
              view.findViewById<TextView>(R.id.addGraphHint).visibility = View.VISIBLE
              view.findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
          }else {
              val items = graphs.map{
                        // Each snapshot is cached to a file for the thumbnail, and the item keeps
                        // the graph view so slider edits write back to it.
                        GraphListItem(
                                MediaManager.cacheBitmap(it.first.snapshot()),
                                it.first.startTime,
                                it.first.endTime,
                                videoDuration,
                                it.first
                        )
                    }

              view.findViewById<RecyclerView>(R.id.recyclerView).withItems(items)

              view.findViewById<TextView>(R.id.addGraphHint).visibility = View.GONE
              view.findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
          }

          // Every call opens a new dialog around the same view and replaces the stored one.
          dialog = BottomDialog.showDialog(context,R.string.add_graph_title,view,true,true)

        }


}
