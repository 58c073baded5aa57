/*
 * Helpers for the clip screen: filling a ThumbLineView with evenly spaced video frames, and
 * formatting microsecond counts as mm:ss text.
 */
@file:JvmName("VideoClipActivityKt")

package com.garlenia.jper.fragment

import android.net.Uri
import com.selnovan.jinux.baselibaray.image.VideoFrame
import com.selnovan.jinux.baselibaray.utils.dpToPx
import com.garlenia.jper.view.timeline.ThumbItem
import com.garlenia.jper.view.timeline.ThumbLineView
import com.garlenia.jper.view.timeline.VideoThumbFrame
import com.garlenia.libvideo.cut.video.MediaUtils
import androidx.core.net.toFile
import androidx.core.net.toUri
import kotlin.math.ceil

internal fun ThumbLineView.setVideo(uri: Uri) {

    val thumbWidth = dpToPx(30f)
    val file = uri.toFile()

    val duration = MediaUtils.getVideoDuration(file)

    // Deferred with post so that width holds the measured size rather than zero.
    post {

        //view的宽度除以每个item的宽度获得有多少个item
        val count = ceil(width.toDouble() / thumbWidth).toInt()

        // Each item shows the frame at thumbDuration times its index; for example, a width of 1080
        // px with 90 px thumbs gives 12 items at 0, D/12, … 11D/12 of duration D.
        val thumbDuration = duration / count

        val thumbs = (0 until count).map {
            val frame = VideoFrame(file.toUri(), thumbDuration * it, thumbWidth, thumbWidth)
            ThumbItem(VideoThumbFrame(frame))
        }
        setThumbs(thumbs)
    }
}


/**
 * The input is divided by 1000 twice, so it is in microseconds, and minutes are not wrapped into
 * hours: 125_000_000 gives "02:05" and 3_720_000_000 gives "62:00".
 */
fun Long.toTime(): String {
    var second = (this / 1000 / 1000)
    var minute = (second / 60)
    second %= 60
    var timoStr = ""
    timoStr = if (minute < 10) {
        "0$minute"
    } else {
        "" + minute
    }
    timoStr += ":"
    if (second < 10) {
        timoStr += "0$second"
    } else {
        timoStr += second.toString() + ""
    }
    return timoStr
}
