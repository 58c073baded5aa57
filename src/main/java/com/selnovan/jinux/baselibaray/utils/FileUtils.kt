package com.selnovan.jinux.baselibaray.utils

import android.graphics.Bitmap
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.zip.ZipInputStream

/**
 * Writes the bitmap to path (JPEG, quality 90; PNG when path ends in ".png"), making its folder.
 */
fun compress(bitmap: Bitmap, path: String) {
    val file = File(path)
    file.parentFile?.mkdirs()
    val format = if (path.endsWith(".png", ignoreCase = true)) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
    FileOutputStream(file).use { bitmap.compress(format, 90, it) }
}

/** Replaces this file's content with the stream's (which is read to its end, not closed). */
fun File.copyFrom(input: InputStream) {
    parentFile?.mkdirs()
    FileOutputStream(this).use { input.copyTo(it) }
}

/** Replaces this file's content with source's. */
fun File.copyFrom(source: File) {
    FileInputStream(source).use { copyFrom(it) }
}

/** Makes the folder dir (and its parents) when missing; returns dir. */
fun ensurePathExist(dir: File): File {
    if (!dir.exists() && !dir.mkdirs() && !dir.exists()) {
        throw IOException("cannot create $dir")
    }
    return dir
}

/**
 * Extracts the zip stream into dir (made when missing). An entry that would land outside dir is
 * refused.
 */
fun unzip(zip: InputStream, dir: File) {
    ensurePathExist(dir)
    val root = dir.canonicalPath + File.separator
    ZipInputStream(zip).use { stream ->
        var entry = stream.nextEntry
        while (entry != null) {
            val target = File(dir, entry.name)
            if (!target.canonicalPath.startsWith(root)) throw IOException("bad zip entry ${entry.name}")
            if (entry.isDirectory) {
                ensurePathExist(target)
            } else {
                target.parentFile?.let { ensurePathExist(it) }
                FileOutputStream(target).use { stream.copyTo(it) }
            }
            stream.closeEntry()
            entry = stream.nextEntry
        }
    }
}

/**
 * Extracts the zip file into a temporary sibling folder of dest first, then moves it to dest
 * (replacing what dest held), so dest never holds a half-extracted archive.
 */
fun unzipWithTmpDir(zip: File, dest: File) {
    val tmp = File(dest.parentFile, dest.name + ".tmp")
    tmp.deleteRecursively()
    try {
        FileInputStream(zip).use { unzip(it, tmp) }
        dest.deleteRecursively()
        if (!tmp.renameTo(dest)) {
            tmp.copyRecursively(dest, overwrite = true)
        }
    } finally {
        tmp.deleteRecursively()
    }
}
