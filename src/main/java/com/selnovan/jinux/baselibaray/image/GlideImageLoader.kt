package com.selnovan.jinux.baselibaray.image

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri

object GlideImageLoader {

    /**
     * The frame of the video at uri (a file path or file:// / http(s) URI) nearest before timeUs,
     * scaled to fit width x height; null when it cannot be read.
     */
    fun loadVideoScreenshot(uri: Uri, timeUs: Long, width: Int, height: Int): Bitmap? {
        val retriever = MediaMetadataRetriever()
        return try {
            when (uri.scheme) {
                null, "file" -> retriever.setDataSource(uri.path)
                else -> retriever.setDataSource(uri.toString(), HashMap())
            }
            if (width > 0 && height > 0) {
                retriever.getScaledFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC, width, height)
            } else {
                retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC)
            }
        } catch (e: RuntimeException) {
            null
        } finally {
            retriever.release()
        }
    }
}
