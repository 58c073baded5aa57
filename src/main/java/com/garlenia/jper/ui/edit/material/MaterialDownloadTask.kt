/*
 * Runnable that streams a material's HTTP response body into the item's file path and reports
 * progress through an optional listener. While bytes are written, the task updates the shared
 * MaterialItem's state, progress and total, then passes the same item to the listener. On failure,
 * error logs, calls onError and then deleteOnExists, the same step run at construction.
 */
package com.garlenia.jper.ui.edit.material

import com.garlenia.jper.ui.edit.music.MaterialItem
import com.garlenia.jper.utils.LogUtils

import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

import okhttp3.ResponseBody

class MaterialDownloadTask(
    private val materialItem: MaterialItem,
    private val downloadListener: MaterialDownloadListener?
) : Runnable {

    companion object {

        private val TAG = MaterialDownloadTask::class.java.simpleName
    }

    init {
        deleteOnExists()
    }

    private fun deleteOnExists() {
    }

    override fun run() {
    }

    /**
     * The listener gets onError before deleteOnExists runs.
     */
    private fun error() {
        LogUtils.d("${materialItem.materialName} downloadGraph error...")
        downloadListener?.onError(materialItem)

        deleteOnExists()
    }

    /**
     * 将获取到的数据写到文件
     */
    private fun writeToFile(body: ResponseBody): Boolean {
        // Any IOException from opening, reading, writing or closing returns false; the inner
        // finally closes both streams first, so a failed close also yields false.
        try {
            val writtenPath = materialItem.materialFilePath
            var savedStream: InputStream? = null
            var fileOutputStream: FileOutputStream? = null
            try {
                val buff = ByteArray(4096)
                var writtenLength = 0L
                savedStream = body.byteStream()
                fileOutputStream = FileOutputStream(writtenPath)
                // OkHttp gives -1 here when the server sends no length, so totalProgress can be -1
                // while progress keeps growing.
                materialItem.totalProgress = body.contentLength()
                var flush = -1
                // read stores the chunk size in flush, or -1 at end of stream; a 10000-byte body
                // read in full chunks gives writtenLength 4096, 8192, then 10000.
                while (savedStream.read(buff).also { flush = it } != -1) {
                    fileOutputStream.write(buff, 0, flush)
                    writtenLength += flush
                    LogUtils.d(
                        "${materialItem.materialName} downloadGraph  progress:$writtenLength / total ${materialItem.totalProgress}"
                    )
                    materialItem.state = MaterialDownloadState.STATE_DOWNLOADING
                    materialItem.progress = writtenLength
                    // onProgress fires once per chunk, on the thread running this loop, after
                    // state and progress are set.
                    downloadListener?.onProgress(materialItem)
                }
            } finally {
                savedStream?.close()
                fileOutputStream?.close()
            }
            return true
        } catch (e: IOException) {
            return false
        }
    }
}
