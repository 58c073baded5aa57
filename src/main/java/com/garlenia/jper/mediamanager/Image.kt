/*
 * Image item that can be hidden; its bitmap comes from selectedLogo when that file decodes, and
 * otherwise from defaultImage.
 */
package com.garlenia.jper.mediamanager

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File

class Image(
    val defaultImage: String,
    val defaultMaxHeight: Int,
    val defaultMaxWidth: Int,
    alignment: Int,
    duration: Double,
    position: String,
    startApearTime: Double,
    startDisApearTime: Double,
) : Item(alignment, duration, position, startApearTime, startDisApearTime) {

    var isHide: Boolean = false

    // board的图标，默认的图标取 defaultImage
    var selectedLogo: String? = null

    /**
     * selectedLogo is read as a full path, while defaultImage is resolved under rootDir/sticker; a
     * null or undecodable selectedLogo falls through to the default.
     */
    fun getBitmap(rootDir: File): Bitmap {
        selectedLogo?.let {
            BitmapFactory.decodeFile(it)?.let { return it }
        }
        return BitmapFactory.decodeFile(File(rootDir, "sticker/$defaultImage").absolutePath)
    }
}
