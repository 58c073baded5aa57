/*
 * Describes an animated overlay whose frames are numbered PNG files, with one folder per aspect
 * ratio, plus its timing and per-frame duration.
 */
package com.garlenia.jper.mediamanager

import java.io.File

data class Gif(
    val apearType: Int,
    val endTime: Double,
    val frameCount: Int,
    val imageCount: Int,
    val imageName: String,
    val startTime: Double,
) {
    fun startTimeUs() = startTime.toUs()

    fun endTimeUs() = endTime.toUs()

    fun getFrameFilePath(parentDir: File, ratio: VideoRatio, index: Int): String {
        val folderName = when (ratio) {
            VideoRatio.r16x9 -> "16X9"
            VideoRatio.r9x16 -> "9X16"
            VideoRatio.r1x1 -> "1X1"
        }
        val folder = File(parentDir, "image/$folderName")
        // There is no zero padding, so imageName "wave" with index 3 gives wave3.png.
        val imgName = imageName + index +".png"
        return File(folder, imgName).absolutePath
    }

    /**
     * This is float division, so frameCount 25 gives 40000 and frameCount 0 gives Infinity.
     */
    fun oneFrameDurationUs(): Float =
        (1.0f / frameCount.toFloat()) * 1000000
}
