/*
 * Keeps the locally stored splash ad in step with the server's boot ad list. It can also download
 * an ad cover image and record its local path on the stored ad.
 */
package com.garlenia.jper.manager

import com.garlenia.base.appserver.server.Server
import com.garlenia.base.utils.KeyStore
import com.garlenia.jper.base.App
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadSampleListener
import com.liulishuo.filedownloader.FileDownloader
import java.io.File

object AdManager {

    fun splashAdRequest() {
        Server.getBootAd({
            // An empty reply clears the stored ad. Otherwise only the first entry counts, and it
            // is saved only when it is not equal to the stored one.
            if (it.isEmpty()) {
                KeyStore.clearSplashAd()
            } else {
                //更新
                if (it[0] != KeyStore.getSplashAd()) {
                    KeyStore.saveSplashAd(it[0])
                }
            }
        })
    }

    private fun downloadAdCover(url: String) {
        val dir = App.instance.filesDir.absolutePath
        // The target file sits in filesDir and is named by the url's text after its last dot.
        val path = dir + File.separator + url.substringAfterLast(".")
        FileDownloader.getImpl().create(url)
                .setForceReDownload(true)
                .setPath(path)
                .setListener(object : FileDownloadSampleListener() {
                    override fun completed(task: BaseDownloadTask) {
                        // The path is recorded only when a splash ad is already stored; with none
                        // stored, the completed file goes unrecorded.
                        KeyStore.getSplashAd()?.apply {
                            adCoverPath = path
                            KeyStore.saveSplashAd(this)
                        }

                    }
                }).start()
    }
}
