/*
 * Binds draft items into grid cells. Each cell shows the draft's cover screenshot, its total video
 * duration and its last-modified date. Taps on the cell and on its delete icon are passed to the
 * item's callbacks. Because this is a single object, every binding shares one date formatter and
 * the file-keyed cacheMap.
 */
package com.garlenia.jper.ui.home.mine

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selnovan.jinux.baselibaray.image.loadImage
import com.selnovan.jinux.baselibaray.utils.inflate
import com.selnovan.jinux.baselibaray.view.recycleview.Item
import com.selnovan.jinux.baselibaray.view.recycleview.ItemController
import com.garlenia.jper.R
import com.garlenia.jper.mediamanager.MediaManager
import com.garlenia.jper.utils.formatDuration
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_draft.*

object DraftItemController: ItemController {

    // Formats to day precision only, so the time of day is dropped.
    private val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")

    // Being a LayoutContainer lets the synthetic view properties resolve against containerView.
    class Holder(override val containerView: View): RecyclerView.ViewHolder(containerView), LayoutContainer

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return Holder(parent.inflate(R.layout.item_draft, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Item) {
        holder as Holder
        item as DraftItem
        // The first bind of a file decodes and stores its board, and later binds reuse it; nothing
        // in this controller removes entries.
        val cache = if (cacheMap.containsKey(item.file))
            cacheMap[item.file]!!
        else {
            cacheMap[item.file] = MediaManager.loadEditBoardFromDraft(item.file)
            cacheMap[item.file]!!
        }
        holder.ivCover.loadImage(cache.screenshotFile)
        val editboard = MediaManager.loadEditBoardFromDraft(item.file)
        // The total is integer-divided by 1000 before formatting, so a value of 95500 becomes 95.
        holder.tvDuration.text = formatDuration(editboard.videoTotalDuration / 1000, "%d'%d\"")
        // File.lastModified returns 0 for a missing file, which would show the epoch day.
        holder.tvTime.text = simpleDateFormat.format(Date(item.file.lastModified()))
        // Listeners are set again on every bind, so a recycled holder acts on its current item.
        holder.itemView.setOnClickListener {
            item.onClick(item.file)
        }
        holder.ivDelete.setOnClickListener {
            item.onDeleteClick(item.file)
        }
    }

}
