/*
 * Creates and binds the font picker's rows and remembers which font type was last chosen. Binding
 * loads the item's icon and marks the row selected when its type matches lastSelected. A tap
 * records the row's type and then runs the item's callback. Because this state lives on the
 * controller, all items sharing one controller see the same selection.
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
import com.garlenia.jper.ui.edit.font.FontType

import kotlinx.android.extensions.LayoutContainer

class FontItemController : ItemController {
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val holder = parent.inflate(R.layout.item_font, false)
        return Holder(holder)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Item) {
        holder as Holder
        item as FontItem
        holder.ivFont.loadImage(item.bean.iconResId)
        // Set on every bind because a recycled holder still carries the previous row's selected
        // state.
        holder.ivFont.isSelected = lastSelected == item.bean.fontType
        holder.itemView.setOnClickListener {
            // Recorded before the callback, so any rebinding triggered from onSelect already sees
            // the new choice.
            lastSelected = item.bean.fontType
            item.onSelect.invoke(item)
        }
    }

    class Holder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {
        /**
         * Looked up with findViewById on each access rather than stored.
         */
        val ivFont: ImageView
            get() {
                return containerView.findViewById(R.id.ivFont)
            }
    }

    /**
     * Null until the first tap, so no row starts out selected.
     */
    var lastSelected: FontType? = null

}
