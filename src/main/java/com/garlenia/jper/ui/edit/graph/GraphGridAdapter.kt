/*
 * Shows a grid of graph choices in three row kinds: built-in graphs, user-added pictures, and
 * online materials that can be downloaded. Each item's item type picks one of three layouts, and
 * convert sends the row to the matching bind method. Online rows store their adapter position in
 * the item's MaterialItem while being bound. The download listener reads that stored position back
 * to redraw just that row as the download starts, advances, fails or completes, so a row must be
 * bound before its progress can show.
 */
package com.garlenia.jper.ui.edit.graph

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dinuscxj.progressbar.CircleProgressBar
import com.garlenia.jper.R
import com.garlenia.jper.mediamanager.MediaManager
import com.garlenia.jper.ui.edit.material.MaterialDownloadListener
import com.garlenia.jper.ui.edit.material.MaterialDownloadState
import com.garlenia.jper.ui.edit.music.MaterialItem

class GraphGridAdapter : BaseMultiItemQuickAdapter<GraphItem, BaseViewHolder>(null) {

    /**
     * Type codes 10, 11 and 12 must match the item type each GraphItem reports, or convert finds
     * no layout for it.
     */
    init {
        addItemType(10, R.layout.item_graph_grid_graph)
        addItemType(11, R.layout.item_graph_grid_picture)
        addItemType(12, R.layout.item_graph_grid_online)
    }

    override fun convert(helper: BaseViewHolder, item: GraphItem) {
        when (helper.itemViewType) {
            10 -> covertGraph(helper, item)
            11 -> covertPicture(helper, item)
            12 -> covertOnline(helper, item)
        }
    }

    private fun covertGraph(helper: BaseViewHolder, item: GraphItem) {
        val convertView = helper.itemView
        // Pattern graphs with ids "101" to "103" load a bundled image through Glide, scaled to
        // 220×120; other graph items set their own resId directly.
        if (item.type == GraphType.GRAPH_TYPE_PATTERN) {
            when {
                item.id == "101" -> {
                    Glide.with(convertView).load(R.mipmap.ic_graph_g_a).override(220, 120).into(convertView.findViewById<ImageView>(R.id.ivGraph))
                }
                item.id == "102" -> {
                    Glide.with(convertView).load(R.mipmap.ic_graph_g_b).override(220, 120).into(convertView.findViewById<ImageView>(R.id.ivGraph))
                }
                item.id == "103" -> {
                    Glide.with(convertView).load(R.mipmap.ic_graph_g_c).override(220, 120).into(convertView.findViewById<ImageView>(R.id.ivGraph))
                }
            }

        } else {
            convertView.findViewById<ImageView>(R.id.ivGraph).setImageResource(item.resId)
        }
    }

    private fun covertPicture(helper: BaseViewHolder, item: GraphItem) {
        val convertView = helper.itemView
        Glide.with(convertView).load(item.thumbPath).into(convertView.findViewById<ImageView>(R.id.pictureGraph))
        // The delete button removes this exact item from the list and animates the removal at the
        // row's current position.
        convertView.findViewById<ImageView>(R.id.ivDelete).setOnClickListener {
            data.remove(item)
            notifyItemRemoved(helper.adapterPosition)
        }
    }

    private fun covertOnline(helper: BaseViewHolder, item: GraphItem) {
        val convertView = helper.itemView
        Glide.with(convertView).load(item.thumbPath).into(convertView.findViewById<ImageView>(R.id.ivOnlineGraph))

        // Online rows require a non-null materialItem; a null one throws here.
        val materialItem = item.materialItem!!
        // The position is stored so that download callbacks, which receive only the MaterialItem,
        // know which row to refresh.
        materialItem.position = helper.adapterPosition
        when (materialItem.state) {
            MaterialDownloadState.STATE_DOWNLOADING -> {
                convertView.findViewById<ImageView>(R.id.ivDownload).visibility = View.GONE
                convertView.findViewById<CircleProgressBar>(R.id.circleProgressBar).visibility = View.VISIBLE

                convertView.findViewById<CircleProgressBar>(R.id.circleProgressBar).progressFormatter = null
                // The ring's max and progress are the item's totals cast to Int, so 512 of 2048
                // shows a quarter-filled ring.
                convertView.findViewById<CircleProgressBar>(R.id.circleProgressBar).max = materialItem.totalProgress.toInt()
                convertView.findViewById<CircleProgressBar>(R.id.circleProgressBar).progress = materialItem.progress.toInt()
            }
            MaterialDownloadState.STATE_COMPLETED -> {
                convertView.findViewById<ImageView>(R.id.ivDownload).visibility = View.GONE
                convertView.findViewById<CircleProgressBar>(R.id.circleProgressBar).visibility = View.GONE
            }
            else -> {
                convertView.findViewById<ImageView>(R.id.ivDownload).visibility = View.VISIBLE
                convertView.findViewById<CircleProgressBar>(R.id.circleProgressBar).visibility = View.GONE
            }
        }
    }


    /**
     * Replaces the whole list and redraws every row.
     */
    fun updateGraphs(items: List<GraphItem>) {
        data.clear()
        data.addAll(items)
        notifyDataSetChanged()
    }

    // Inserts the pictures before the last item of the list
    fun addPictureGraphs(items: List<GraphItem>) {
        // An empty list takes no pictures. With three items, the new ones go in at index 2, so the
        // old last item stays last.
        if (data.size > 0) {
            data.addAll(data.size - 1, items)
            notifyDataSetChanged()
        }

    }


    /**
     * Starts the download for an online item. Its progress reaches the grid through
     * downloadListener below.
     */
    fun downloadGraph(item: GraphItem) {
        MediaManager.loadMaterial(item.materialItem!!, downloadListener)
    }

    /**
     * Every callback redraws the row whose position was last stored by covertOnline. That rebind
     * reads the item's current state and progress.
     */
    private val downloadListener = object : MaterialDownloadListener {
        override fun onStart(item: MaterialItem) {
            notifyItemChanged(item.position)
        }

        override fun onProgress(item: MaterialItem) {
            notifyItemChanged(item.position)
        }

        override fun onError(item: MaterialItem) {
            notifyItemChanged(item.position)
        }

        override fun onCompleted(item: MaterialItem) {
            notifyItemChanged(item.position)
        }
    }


    /**
     * Callback contract for reporting which graph was chosen, identified by its id string.
     */
    interface OnGraphGridClickListener {
        fun onGraphGridClick(graphId: String)
    }

}
