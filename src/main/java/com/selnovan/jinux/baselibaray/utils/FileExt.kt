/*
 * Recursively sums the byte sizes of a file or directory tree; an excluded path contributes
 * nothing, nor does anything below it.
 */
package com.selnovan.jinux.baselibaray.utils

import java.io.File

fun File.getFileSize(excludes:(File) -> Boolean):Long{
    if (excludes(this)){//剔除不想计算的路径
        return 0
    }
    if (isFile){//文件直接返回文件大小
        return length()
    }else if (isDirectory){//遍历文件夹 递归所有文件
        var size = 0L
        // A null result, such as from an unreadable directory, is treated as empty.
        for (file in this.listFiles() ?: emptyArray()) {
            size += file.getFileSize(excludes)
        }
        return size
    }
    return 0L
}
