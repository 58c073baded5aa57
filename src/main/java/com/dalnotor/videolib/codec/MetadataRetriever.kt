/*
 * Pulls frames and the duration out of video sources with MediaMetadataRetriever and scales each
 * frame to the width and height the caller asks for. Each function makes its own retriever, sets
 * the source, reads it, and releases it in a finally block, so the native retriever is freed even
 * when reading throws. No state is shared between calls, so they can be made in any order.
 */
package com.dalnotor.videolib.codec

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import com.garlenia.jper.utils.LogUtils
import com.garlenia.jper.utils.byteToFitMemorySize
import java.io.IOException

object MetadataRetriever {

    @Throws(IOException::class)
    fun getVideoFrame(
        filePath: String,
        width: Int,
        height: Int
    ): MutableList<Bitmap> {
        val beginTime = System.currentTimeMillis()
        val frameList = mutableListOf<Bitmap>()
        val mmr = MediaMetadataRetriever()
        try {
            mmr.setDataSource(filePath)
            val duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION).toLong()
            LogUtils.d("duration:$duration")
            // The duration is in milliseconds, so this step is also in milliseconds; it is
            // truncated to whole milliseconds and turned into microseconds below. For example, a
            // 10000 ms video gives a 500 ms step and times 0, 500000, up to 10000000 µs.
            val frameTimePointInMicrosecond = duration / 20f
            // The range 0..20 is inclusive, so 21 frames are taken and the last one sits at the
            // end of the video.
            for (index in 0..20) {
                // OPTION_CLOSEST_SYNC snaps to the nearest sync frame, so nearby time points can
                // return the same image.
                val bitmap = mmr.getFrameAtTime(
                    index.toLong() * frameTimePointInMicrosecond.toLong() * 1000,
                    MediaMetadataRetriever.OPTION_CLOSEST_SYNC
                )
                LogUtils.d("bitmap raw size: ${byteToFitMemorySize(bitmap.byteCount.toLong())}")
                val scaleBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false)
                LogUtils.d("bitmap size: ${byteToFitMemorySize(scaleBitmap.byteCount.toLong())}")
                frameList.add(scaleBitmap)
            }
        } finally {
            mmr.release()
        }
        val endTime = System.currentTimeMillis()
        // Runs longer than one second are split into seconds and the remaining milliseconds, e.g.
        // 2350 ms is logged as 2s350ms.
        if (endTime - beginTime > 1000) {
            val s = (endTime - beginTime) / 1000
            val ms = (endTime - beginTime) % 1000
            LogUtils.d("consuming time : ${s}s${ms}ms")
        } else {
            LogUtils.d("consuming time : ${(endTime - beginTime)}ms")
        }

        return frameList
    }

    @Throws(IOException::class)
    fun getDuration(context: Context, uri: Uri): Long {
        val mmr = MediaMetadataRetriever()
        try {
            mmr.setDataSource(context, uri)
            // The value is the duration metadata in milliseconds.
            return mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION).toLong()
        } finally {
            mmr.release()
        }
    }

    @Throws(IOException::class)
    fun getFirstFrame(context: Context, uri: Uri, width: Int, height: Int): Bitmap {
        val mediaMetadataRetriever = MediaMetadataRetriever()
        try {
            mediaMetadataRetriever.setDataSource(context, uri)
            // Time 0 with OPTION_CLOSEST_SYNC gives the first sync frame, which is then scaled to
            // the requested size.
            val frame = mediaMetadataRetriever.getFrameAtTime(
                0,
                MediaMetadataRetriever.OPTION_CLOSEST_SYNC
            )
            return Bitmap.createScaledBitmap(frame, width, height, false)
        } finally {
            mediaMetadataRetriever.release()
        }
    }
}
