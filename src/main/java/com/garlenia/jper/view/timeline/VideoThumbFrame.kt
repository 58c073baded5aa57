/*
 * A Frame backed by a VideoFrame and reporting that frame's width.
 */
package com.garlenia.jper.view.timeline

import com.selnovan.jinux.baselibaray.image.VideoFrame

class VideoThumbFrame(val videoFrame: VideoFrame) : Frame {
    override fun getWidth(): Int
        = videoFrame.width
}
