/*
 * A timeline list item whose creation and binding go through VideoTimelineItemController.
 */
package com.garlenia.jper.view.VideoTimeline

import com.selnovan.jinux.baselibaray.view.recycleview.Item

class VideoTimelineViewItem: Item {
    override val controller: VideoTimelineItemController = VideoTimelineItemController


}
