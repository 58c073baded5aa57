/*
 * Makes the view holder for its rows and fills it with one item's data.
 */
package com.selnovan.jinux.baselibaray.view.recycleview

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

interface ItemController {
    fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Item)
}
