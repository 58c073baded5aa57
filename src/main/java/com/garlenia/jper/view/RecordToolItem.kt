/*
 * Pairs a tool with its click callback, bound by the shared RecordToolItemController.
 */
package com.garlenia.jper.view

import com.selnovan.jinux.baselibaray.view.recycleview.Item

class RecordToolItem(val tool : RecordToolBean,val onClick:(RecordToolBean)->Unit): Item {
    override val controller: RecordToolItemController = RecordToolItemController
}
