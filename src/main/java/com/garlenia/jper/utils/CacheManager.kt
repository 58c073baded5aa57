/*
 * Measures and clears the app's internal and external cache directories. getTotalCacheSize adds up
 * both trees with getFolderSize and formats the total with byteToFitMemorySize. The external tree
 * counts only while storage is mounted, and clearCache uses the same check.
 */
package com.garlenia.jper.utils

import android.content.Context
import android.os.Environment
import java.io.File

/**
 * 缓存管理类
 */
object CacheManager {

    /**
     * 获取cache大小
     */
    fun getTotalCacheSize(context: Context): String {
        var cacheSize: Long
        // Any exception while sizing, including a null external cache directory, gives "0B" rather
        // than a partial total.
        return try {
            cacheSize = getFolderSize(context.cacheDir)
            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                cacheSize += getFolderSize(context.externalCacheDir!!)
            }
            byteToFitMemorySize(cacheSize)// NON NLS
        } catch (e: Exception) {
            "0B"
        }

    }

    /**
     * Walks the tree depth-first. Only file lengths are added; directory entries contribute
     * nothing themselves.
     */
    private fun getFolderSize(cacheDir: File): Long {
        var l: Long = 0
        val files = cacheDir.listFiles()
        for (file in files) {
            if (file.isDirectory) {
                l += getFolderSize(file)
            } else {
                l += file.length()
            }
        }
        return l
    }

    /**
     * 删除cache文件夹下内容
     *
     * @param context
     */
    fun clearCache(context: Context) {
        for (file in context.cacheDir.listFiles()) {
            file.deleteRecursively()
        }
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            context.externalCacheDir?.listFiles()?.forEach { file ->
                file.deleteRecursively()
            }
        }
    }

}
