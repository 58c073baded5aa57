@file:JvmName("ConvertUtilsKt")

package com.garlenia.jper.utils

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream
import kotlin.math.round

const val KB = 1024

const val MB = 1024 * 1024

const val GB = 1024 * 1024 * 1024

fun formatDuration(duration: Long, formatTemplate: String = "%02d:%02d"): String {
    // Input is in milliseconds. The total is rounded to whole seconds first; e.g. 125_600 gives
    // round(125.6)=126, m=2, s=6, "02:06".
    val tmpDuration = round(duration / 1000.0).toLong()
    val m = tmpDuration / 60
    // seconds come from the rounded total, so a carry moves into the minutes
    val s = (tmpDuration % 60).toInt()
    return String.format(formatTemplate, m, s)
}

/**
 * 计算成bytes的方法
 */
fun byteToFitMemorySize(byteNum: Long): String {
    // The KB and MB branches add 0.05 before one-decimal formatting; e.g. 1500 bytes is 1.4648+0.05,
    // giving "1.5KB". The byte and GB branches add nothing.
    return when {
        byteNum <= 0 -> "0B"// NON NLS
        byteNum < KB -> String.format("%.1fB", byteNum.toDouble())// NON NLS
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
