/*
 * Wraps one MediaItem and its click callback, and binds it to ImageItemController, which draws it
 * and calls the callback on tap.
 */
package com.garlenia.jper.fragment

import com.selnovan.jinux.baselibaray.view.recycleview.Item
import com.selnovan.jinux.baselibaray.view.recycleview.ItemController
import com.garlenia.jper.ui.home.auth.MediaItem

class ImageItemView(val bean: MediaItem,val onItemClick:(bean:MediaItem )->Unit) : Item {
    override val controller: ItemController = ImageItemController
}
