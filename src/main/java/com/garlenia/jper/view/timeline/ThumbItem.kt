/*
 * A list item that wraps one Frame and is bound by ThumbItemController. A nonzero height overrides
 * the thumbnail's layout height, and both equality checks defer to Item's defaults.
 */
package com.garlenia.jper.view.timeline

import com.selnovan.jinux.baselibaray.view.recycleview.Item

class ThumbItem(val frame: Frame) : Item {
    override val controller = ThumbItemController
    var height = 0

    override fun areContentsTheSame(newItem: Item): Boolean {
        return super.areContentsTheSame(newItem)
    }

    override fun areItemsTheSame(newItem: Item): Boolean {
        return super.areItemsTheSame(newItem)
    }
}
