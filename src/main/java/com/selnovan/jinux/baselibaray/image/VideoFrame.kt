/*
 * Identifies one video frame by source, time offset and output size.
 */
package com.selnovan.jinux.baselibaray.image

import android.net.Uri

data class VideoFrame(val uri: Uri, val timeUs: Long, val width: Int, val height: Int) {}
