/*
 * Wraps one transition entry and its selection callback as a list row, which the shared
 * TransitionItemController inflates and binds.
 */
package com.garlenia.jper.ui.edit.transitions

import com.selnovan.jinux.baselibaray.view.recycleview.Item
import com.selnovan.jinux.baselibaray.view.recycleview.ItemController

class TransitionItem(
    val transition: TransitionsItem,
    val onSelect: (transition: TransitionsItem) -> Unit
) : Item {
    override val controller: ItemController = TransitionItemController
}
