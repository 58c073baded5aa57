@file:JvmName("ConvertUtilsKt")

package com.garlenia.jper.utils

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream
import kotlin.math.round

const val KB = 1024

const val MB = 1024 * 1024

const val GB = 1024 * 1024 * 1024

fun formatDuration(duration: Long, formatTemplate: String = "%02d:%02d"): String {
    // Input is in milliseconds. Minutes are truncated; e.g. 125_600 gives m=2,
    // s=round(125.6)%60=6, "02:06".
    val tmpDuration = duration / 1000
    val m = tmpDuration / 60
    // seconds are rounded to the nearest whole second
    val s = round(duration / 1000f).toInt() % 60
    return String.format(formatTemplate, m, s)
}

/**
 * 计算成bytes的方法
 */
fun byteToFitMemorySize(byteNum: Long): String {
    // Each branch adds 0.05 before one-decimal formatting; e.g. 1500 bytes is 1.4648+0.05, giving
    // "1.5KB". The GB branch adds nothing.
    return when {
        byteNum <= 0 -> "0B"// NON NLS
        byteNum < KB -> String.format("%.1fB", byteNum + 0.05)// NON NLS
        byteNum < MB -> String.format("%.1fKB", byteNum.toDouble() / KB + 0.05)// NON NLS
        byteNum < GB -> String.format("%.1fMB", byteNum.toDouble() / MB + 0.05)// NON NLS
        else -> String.format("%.1fG", byteNum / GB.toFloat())// NON NLS
    }
}

fun Bitmap.bmpToByteArray(needRecycle: Boolean): ByteArray {
    val output = ByteArrayOutputStream()
    // PNG is lossless, so the quality value is ignored.
    compress(Bitmap.CompressFormat.PNG, 100, output)
    // Recycling happens after compression. When needRecycle is true, the caller must not draw the
    // bitmap again.
    if (needRecycle) {
        recycle()
    }
    val result = output.toByteArray()
    try {
        output.close()
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return result
}
