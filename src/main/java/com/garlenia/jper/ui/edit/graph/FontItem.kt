/*
 * Wraps a FontBean as a list item along with the callback run when it is tapped. Binding and the
 * selected state live in the controller.
 */
package com.garlenia.jper.ui.edit.graph

import com.selnovan.jinux.baselibaray.view.recycleview.Item
import com.garlenia.jper.ui.edit.font.FontBean

class FontItem(val bean: FontBean, val onSelect: (FontItem) -> Unit) : Item {

    // Shared controller so the selected font survives across items
    override val controller: FontItemController = fontItemController

    override fun areContentsTheSame(newItem: Item): Boolean {
        return super.areContentsTheSame(newItem)
    }

    override fun areItemsTheSame(newItem: Item): Boolean {
        return super.areItemsTheSame(newItem)
    }

}
