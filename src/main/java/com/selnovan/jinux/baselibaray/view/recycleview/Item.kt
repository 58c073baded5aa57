package com.selnovan.jinux.baselibaray.view.recycleview

/**
 * One row of an ItemAdapter: its controller makes and binds its view. Rows of one controller share
 * a view type.
 */
interface Item {
    val controller: ItemController

    fun areItemsTheSame(newItem: Item): Boolean = this == newItem

    fun areContentsTheSame(newItem: Item): Boolean = this == newItem
}
