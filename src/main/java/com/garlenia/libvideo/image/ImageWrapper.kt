/*
 * Decodes an image file into a bitmap on construction and keeps its EXIF orientation, so callers
 * can get the oriented size and apply the matching rotation to a matrix.
 */
package com.garlenia.libvideo.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.util.Log
import android.util.Size
import java.io.File

class ImageWrapper(val file: File) {
    lateinit var image: Bitmap
        private set
    /**
     * Raw EXIF tag; it is 0 when the tag is absent, which the orientation helpers treat as no
     * change.
     */
    private var orientation = 0

    private val TAG = ImageWrapper::class.java.simpleName

    init {
        load()
    }

    private fun load() {
        val factory = BitmapFactory.Options()
        image = BitmapFactory.decodeFile(file.absolutePath, factory)
        val exif = ExifInterface(file.absolutePath)
        orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)

        // Logs the size EXIF declares beside the decoded bitmap size, for comparison.
        Log.e(TAG, "imageWidth: ${exif.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0)}")
        Log.e(TAG, "imageHeight: ${exif.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0)}")
        Log.e(TAG, "imageWidth1: ${image.width}")
        Log.e(TAG, "imageHeight1: ${image.height}")
    }

    /**
     * Quarter-turn tags swap the sides: a 4000x3000 bitmap tagged ROTATE_270 reports 3000x4000.
     */
    fun getSize(): Size =
        if (isExchangeHWAfterApplyExifOrientation(orientation)) {
            Size(image.height, image.width)
        } else {
            Size(image.width, image.height)
        }

    fun getTransformation(matrix: FloatArray) {
        applyExifOrientation(orientation, matrix)
    }
}
