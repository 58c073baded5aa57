/*
 * Declares one method returning a bitmap for a video URI, time and size.
 */
package com.selnovan.jinux.baselibaray.image

import android.graphics.Bitmap
import android.net.Uri

interface VideoFrameGetter {
    fun getFrame(uri: Uri, frameUs: Long, width: Int, height: Int): Bitmap
}
