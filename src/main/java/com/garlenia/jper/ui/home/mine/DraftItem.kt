/*
 * Pairs one draft file with its open and delete callbacks for DraftItemController.
 */
package com.garlenia.jper.ui.home.mine

import com.selnovan.jinux.baselibaray.view.recycleview.Item
import java.io.File

class DraftItem(val file: File, val onClick: (File) -> Unit, val onDeleteClick: (File) -> Unit): Item {
    override val controller: DraftItemController = DraftItemController
}
