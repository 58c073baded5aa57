package com.selnovan.jinux.baselibaray.view.recycleview

/**
 * The rows of an ItemAdapter, and the view type of each controller (in order of first appearance).
 */
class ItemManager(val items: MutableList<Item>) {
    private val controllers = ArrayList<ItemController>()

    val size: Int
        get() = items.size

    operator fun get(position: Int): Item = items[position]

    fun viewTypeOf(item: Item): Int {
        val index = controllers.indexOf(item.controller)
        if (index >= 0) return index
        controllers.add(item.controller)
        return controllers.size - 1
    }

    fun controllerOf(viewType: Int): ItemController = controllers[viewType]
}
