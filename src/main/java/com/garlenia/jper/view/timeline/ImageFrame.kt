/*
 * A still-image thumbnail frame holding its uri and a fixed width.
 */
package com.garlenia.jper.view.timeline

import android.net.Uri

class ImageFrame(private val width: Int, val uri: Uri) : Frame {
    override fun getWidth(): Int {
        return width
    }

}
