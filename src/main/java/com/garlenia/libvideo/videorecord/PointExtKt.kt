/*
 * Maps a point between frames, either by quarter turns within a target size or by scaling a source
 * to fit inside a target, centered.
 */
@file:JvmName("PointExtKt")

package com.garlenia.libvideo.videorecord

import android.graphics.Point
import android.util.Size

fun Point.mapRotatePoint(degree: Int, toSize: Size): Point {
    // Normalizes any angle into 0..359, so -90 acts as 270; angles that are not multiples of 90
    // return the point unchanged.
    return when ((degree % 360 + 360) % 360) {
        // toSize is the rotated frame: (10, 20) with a target width of 100 maps to (80, 10).
        90 -> Point(toSize.width - y, x)
        180 -> Point(toSize.width - x, toSize.height - y)
        270 -> Point(y, toSize.height - x)
        else -> this
    }
}

fun Point.mapScalePoint(fromSize: Size, toSize: Size): Point {
    // A relatively narrower source fits by height; for example, 100x100 into 200x100 scales by 1
    // and shifts x by 50.
    if (fromSize.width.toFloat() / fromSize.height < toSize.width.toFloat() / toSize.height) {
        val scale = toSize.height.toFloat() / fromSize.height
        val newWidth = fromSize.width * scale
        val offset = ((toSize.width.toFloat() - newWidth) / 2)
        val x = x * scale
        val y = y * scale
        return Point(x.toInt() + offset.toInt(), y.toInt() + 0)
    } else {
        val scale = toSize.width.toFloat() / fromSize.width
        val newHeight = fromSize.height * scale
        val offset = ((toSize.height.toFloat() - newHeight) / 2)
        val x = x * scale
        val y = y * scale
        return Point(x.toInt() + 0, y.toInt() + offset.toInt())
    }
}
