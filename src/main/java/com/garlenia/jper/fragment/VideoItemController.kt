/*
 * Binds VideoItemView entries to the recycle_video_item layout. The holder wraps the inflated
 * view, and binding loads the image from bean.path, shows the duration and forwards taps on the
 * image to the item's onItemClick.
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
import kotlinx.android.synthetic.main.recycle_video_item.view.*

object VideoItemController : ItemController {

    class Holder(
        override val containerView: View
    ) : RecyclerView.ViewHolder(containerView), LayoutContainer

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return Holder(
            parent.inflate(
                R.layout.recycle_video_item,
                attachToRoot = false
            )
        )
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        item: Item
    ) {
        // These casts throw if this controller receives another holder or item type; it depends on
        // VideoItemView returning it as its controller.
        holder as Holder
        item as VideoItemView

        holder.containerView.apply {
            video_img.loadImage(item.bean.path)
            // durationMs is scaled to microseconds for toTime, so 65_000 becomes "01:05".
            time.text = item.bean.durationMs.times(1000).toTime()
            video_img.setOnClickListener {
                item.onItemClick.invoke(item.bean)
            }
        }
    }
}
