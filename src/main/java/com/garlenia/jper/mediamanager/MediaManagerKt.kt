/*
 * Turns bundled images into files in MediaManager's image folder so they can be used by path:
 * cover assets are copied from the asset manager, and graph drawables are decoded and written as
 * PNG. Each file is named by the MD5 of its source name and written only when missing, so later
 * calls reuse it.
 */
@file:JvmName("MediaManagerKt")

package com.garlenia.jper.mediamanager

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.selnovan.jinux.baselibaray.encrypt.Encrypt
import com.selnovan.jinux.baselibaray.utils.copyFrom
import com.garlenia.jper.base.App
import com.garlenia.jper.ui.edit.graph.GraphItem
import com.garlenia.jper.ui.edit.graph.cover.CoverItem
import com.garlenia.jper.ui.edit.graph.cover.getAssetFilePath
import com.garlenia.jper.ui.edit.record.RatioType
import java.io.File
import java.io.FileOutputStream

fun CoverItem.getSavedPath(type: RatioType): File {
    val name = this.getAssetFilePath(type)
    val targetFile = File(MediaManager.imageDir, Encrypt.md5(name))

    if (!targetFile.exists()) {
        App.instance.assets.open(name).use { targetFile.copyFrom(it) }
    }

    return targetFile
}


fun GraphItem.getSavedPath(): File {
    val name = this.resId.toString()
    val targetFile = File(MediaManager.imageDir, Encrypt.md5(name))

    if (!targetFile.exists()) {
        val bitmap = BitmapFactory.decodeResource(App.instance.resources, resId)
        // PNG is lossless, so the quality value of 100 has no effect.
        FileOutputStream(targetFile).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    return targetFile
}
