/*
 * Wraps one BeautyData as a list row, together with its selection flag and tap callback; it binds
 * through LiveFilterItemController.
 */
package com.tencent.liteav.demo.lvb.dialog

import com.selnovan.jinux.baselibaray.view.recycleview.Item
import com.selnovan.jinux.baselibaray.view.recycleview.ItemController

class LiveFilterItem(
    val item: BeautyData,
    var isSelected: Boolean = false,
    val onClick: (BeautyData) -> Unit
) : Item {

    override val controller: ItemController
        get() = LiveFilterItemController
}
