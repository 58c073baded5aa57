/*
 * Feeds a RecyclerView from an ItemManager. The row count and rows come from the manager, and the
 * view type is the index the manager assigns to each row's controller. That controller both
 * creates and binds the holder. Edits go through replace, add and remove, which change
 * manager.items first and then notify the view.
 */
package com.selnovan.jinux.baselibaray.view.recycleview

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows the manager's items, each made and bound by its own controller.
 */
class ItemAdapter(val manager: ItemManager) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = manager.size

    override fun getItemViewType(position: Int): Int = manager.viewTypeOf(manager[position])

    /**
     * The viewType was registered by getItemViewType, which RecyclerView calls before it creates a
     * holder, so controllerOf finds the controller for it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        manager.controllerOf(viewType).onCreateViewHolder(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = manager[position]
        item.controller.onBindViewHolder(holder, item)
    }

    /**
     * Replaces the rows by items, notifying only the changes (Item.areItemsTheSame /
     * areContentsTheSame).
     */
    fun replace(items: List<Item>) {
        // Both lists are copied so the diff compares fixed snapshots, even though manager.items is
        // rewritten below.
        val old = ArrayList(manager.items)
        val new = ArrayList(items)
        val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = old.size
            override fun getNewListSize() = new.size
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                old[oldItemPosition].areItemsTheSame(new[newItemPosition])
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                old[oldItemPosition].areContentsTheSame(new[newItemPosition])
        })
        // The rows are swapped before dispatching, so the adapter already reports the new rows
        // while RecyclerView applies the updates.
        manager.items.clear()
        manager.items.addAll(new)
        diff.dispatchUpdatesTo(this)
    }

    /** Appends one row. */
    fun add(item: Item) {
        manager.items.add(item)
        notifyItemInserted(manager.size - 1)
    }

    /** Removes the row holding item, if any. */
    fun remove(item: Item) {
        val position = manager.items.indexOf(item)
        if (position < 0) return
        manager.items.removeAt(position)
        notifyItemRemoved(position)
    }
}
