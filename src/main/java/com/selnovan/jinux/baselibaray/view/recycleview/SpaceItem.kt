/*
 * A blank spacer entry whose companion Controller is shared by every SpaceItem. It creates a plain
 * View and, at bind time, passes the item's size to setLayoutHeight.
 */
package com.selnovan.jinux.baselibaray.view.recycleview

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selnovan.jinux.baselibaray.utils.setLayoutHeight

class SpaceItem(val size: Int) : Item {
    override val controller: ItemController
        get() = Controller

    private class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    private companion object Controller : ItemController {

        //创建 item 视图，返回 ViewHolder
        override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
            val v = View(parent.context)
            // Both dimensions start as MATCH_PARENT; setLayoutHeight then receives each item's
            // size on bind.
            v.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return ViewHolder(v)
        }

        //绑定 item 视图到 ViewHolder
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Item) {
            // Throws ClassCastException if this controller is handed an item that is not a
            // SpaceItem.
            item as SpaceItem
            //modify the execute posture on the holder.itemView
            setLayoutHeight(holder.itemView, item.size)
        }


    }
}
