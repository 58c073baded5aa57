/*
 * Wraps a MediaItem and its click callback as a list item whose rendering is delegated to the
 * shared VideoItemController.
 */
package com.garlenia.jper.fragment

import com.selnovan.jinux.baselibaray.view.recycleview.Item
import com.selnovan.jinux.baselibaray.view.recycleview.ItemController
import com.garlenia.jper.ui.home.auth.MediaItem

class VideoItemView(val bean: MediaItem, val onItemClick: ((MediaItem) -> Unit)) : Item {
    override val controller: ItemController
        get() = VideoItemController
}
