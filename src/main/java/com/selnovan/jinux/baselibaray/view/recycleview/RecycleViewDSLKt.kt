/*
 * RecyclerView helpers that install an ItemAdapter over a copied list of Item, build that list
 * through a lambda, and later replace its data.
 */
@file:JvmName("RecycleViewDSLKt")

package com.selnovan.jinux.baselibaray.view.recycleview

import android.util.Log
import androidx.recyclerview.widget.RecyclerView

inline fun RecyclerView.withItems(items: List<Item>) {
    adapter = ItemAdapter(ItemManager(items.toMutableList()))
}

inline fun RecyclerView.withItems(init: (MutableList<Item>) -> Unit) {
    val listData = ArrayList<Item>()
    init(listData)
    withItems(listData)
}

/**
 * The cast fails unless withItems has set an ItemAdapter first.
 */
inline fun RecyclerView.itemAdapter(): ItemAdapter = adapter as ItemAdapter
inline fun RecyclerView.replaceData(items: List<Item>) {// 更新集合数据
    val adapter = adapter as ItemAdapter
    adapter.replace(items)
}
inline fun log(tag: String, message: String) {
    Log.e(tag, message)
}
