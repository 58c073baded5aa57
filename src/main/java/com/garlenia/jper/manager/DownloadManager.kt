/*
 * Starts a material download with FileDownloader, sending Foundation.token as a "token" header and
 * writing to the item's own materialFilePath. Each download event is mirrored onto the
 * MaterialItem's state and progress fields before the optional listener is told. The item is
 * changed in place, so the listener gets the same object on every callback, carrying its latest
 * state.
 */
package com.garlenia.jper.manager

import com.garlenia.base.Foundation
import com.garlenia.jper.ui.edit.material.MaterialDownloadListener
import com.garlenia.jper.ui.edit.material.MaterialDownloadState
import com.garlenia.jper.ui.edit.music.MaterialItem
import com.garlenia.jper.utils.LogUtils
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader

object DownloadManager {

    /**
     * Because of setForceReDownload(true), a file already at materialFilePath is fetched again
     * rather than reused. With a null listener, the item's fields are still updated.
     */
    fun materialDownload(item: MaterialItem, listener: MaterialDownloadListener?) {
        LogUtils.d("download:" + item.materialUrl)
        FileDownloader.getImpl().create(item.materialUrl)
                .addHeader("token",Foundation.token)
                .setForceReDownload(true)
                .setPath(item.materialFilePath)
                .setListener(object : FileDownloadListener() {

                    // The item is marked as downloading before any bytes arrive, so onStart
                    // already sees STATE_DOWNLOADING.
                    override fun pending(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                        LogUtils.d("download：start")
                        item.state=MaterialDownloadState.STATE_DOWNLOADING
                        listener?.onStart(item)
                    }

                    // Byte counts arrive as Int and are widened to Long. For example, 512 of 2048
                    // bytes sets progress 512 and totalProgress 2048.
                    override fun progress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                        LogUtils.d("download：progress:${soFarBytes} ,totalProgress:$totalBytes")
                        item.state=MaterialDownloadState.STATE_DOWNLOADING
                        item.progress=soFarBytes.toLong()
                        item.totalProgress=totalBytes.toLong()
                        listener?.onProgress(item)
                    }

                    // Paused and warn events touch neither the item nor the listener, so the item
                    // keeps its last state.
                    override fun paused(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                    }

                    override fun completed(task: BaseDownloadTask) {
                        LogUtils.d("download：completed")
                        item.state=MaterialDownloadState.STATE_COMPLETED
                        listener?.onCompleted(item)
                    }

                    // The cause is only logged; the listener learns of the failure through
                    // STATE_ERROR on the item.
                    override fun error(task: BaseDownloadTask, e: Throwable?) {
                        LogUtils.d("download：error:${e?.message}")
                        item.state=MaterialDownloadState.STATE_ERROR
                        listener?.onError(item)
                    }

                    override fun warn(task: BaseDownloadTask) {
                    }

                }).start()
    }

}
