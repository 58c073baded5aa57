/*
 * Sets out the app's private storage and moves media in and out of it. Folders under the files
 * directory hold camera clips, images, downloads, drafts, recorded audio and unpacked templates.
 * The current edit is written to JSON with Gson, either to a scratch file or to a draft file, and
 * read back into a new EditBlackboard. A template takes one of three paths: reuse an unpacked
 * folder, or unpack a cached zip, or download the zip and then unpack it on a queue. The result is
 * parsed into a CurrentTemplate and reported through callbacks.
 */
package com.garlenia.jper.mediamanager

import android.graphics.Bitmap
import android.os.Environment
import com.selnovan.jinux.baselibaray.encrypt.Encrypt
import com.selnovan.jinux.baselibaray.log.logThrowable
import com.selnovan.jinux.baselibaray.thread.ThreadPools
import com.selnovan.jinux.baselibaray.utils.ensurePathExist
import com.selnovan.jinux.baselibaray.utils.compress
import com.selnovan.jinux.baselibaray.utils.unzipWithTmpDir
import com.garlenia.base.appserver.server.bean.AlbumTemplateBean
import com.garlenia.jper.base.App
import com.garlenia.jper.manager.DownloadManager
import com.garlenia.jper.ui.edit.EditBlackboard
import com.garlenia.jper.ui.edit.currentBlackboard
import com.garlenia.jper.ui.edit.material.MaterialDownloadListener
import com.garlenia.jper.ui.edit.material.MaterialDownloadState
import com.garlenia.jper.ui.edit.music.MaterialItem
import com.garlenia.jper.utils.LogUtils
import com.google.gson.Gson
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter

/**
 * A singleton, so the folder handles and the scratch blackboard file are shared by the whole
 * process.
 */
object MediaManager {

    /**
     * The cache directory holds cached bitmaps and template zips, so Android may clear them;
     * loadTemplate then downloads the zip again.
     */
    val tmpDir = App.instance.cacheDir

    //沙盒根目录
    val privateDir = App.instance.filesDir

    //相机录制的视频保存目录
    val cameraRecordingVideoDir by lazy {
        // Each lazy folder is resolved once, on first access, through ensurePathExist.
        ensurePathExist(File(privateDir, "camera"))
    }

    //沙盒内图片目录
    val imageDir by lazy {
        ensurePathExist(File(privateDir, "image"))
    }

    //下载目录
    val downloadDir by lazy {
        ensurePathExist(File(privateDir, "download"))
    }

    //合成视频存放目录
    val generateVideoDir by lazy {
        ensurePathExist(File(privateDir, "generateVideos"))
    }

    //草稿目录
    val draftDir by lazy { ensurePathExist(File(privateDir, "draft")) }

    //录制音频目录
    val recordedAudioDir by lazy { ensurePathExist(File(privateDir, "recordAudios")) }

    //当前编辑信息存临时文件
    val tmpEditBlackboard = File(privateDir, "tempEditBlackboard")

    //模板解压并存储的目录
    val templateDir by lazy { ensurePathExist(File(privateDir, "templates")) }

    //系统公共图片目录
    val publicPicDir by lazy { Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) }


    //将录制好的临时视频文件保存到相机录制目录内，返回文件路径
    fun saveCameraRecordingVideo(tmpOutFile: File): File {
        val newFile = File(cameraRecordingVideoDir, System.currentTimeMillis().toString())

        // copyTo is called without overwrite, so it throws if newFile already exists; the
        // temporary file is deleted only after the copy returns.
        val targetFile = tmpOutFile.copyTo(newFile)
        tmpOutFile.delete()

        // copyTo returns its target, so this checks newFile itself.
        if (!targetFile.exists()) {
            throw RuntimeException("复制文件失败")
        }

        return newFile
    }

    //加载素材，设置素材的本地路径后交给下载管理
    fun loadMaterial(item: MaterialItem, listener: MaterialDownloadListener) {
        LogUtils.d("loadMaterial:dir:${downloadDir.absolutePath} , ${item.materialFileName}")
        // The path is set before the download starts, so DownloadManager gets a destination inside
        // downloadDir.
        item.materialFilePath = File(downloadDir, item.materialFileName).absolutePath
        DownloadManager.materialDownload(item, listener)
    }

    //检查下载目录内是否存在相应的素材文件，如果有，则更改其状态
    fun compareLocalMaterial(item: MaterialItem) {
        // Matching is by exact file name only; when no file matches, the item keeps its current
        // state and path.
        val files = downloadDir.listFiles()

        files.forEach { file ->
            if (item.materialFileName == file.name) {
                item.state = MaterialDownloadState.STATE_COMPLETED
                item.materialFilePath = file.absolutePath
            }
        }
    }

    //保存当前编辑到临时文件
    fun tmpCurrentEdit() {
        saveCurrentEdit(tmpEditBlackboard)
    }

    /**
     * Reads back what tmpCurrentEdit last wrote; readText throws if that file has never been
     * written.
     */
    fun restoreCurrentBlackboard(): EditBlackboard {
        return loadEditBoardFromDraft(tmpEditBlackboard)
    }

    /**
     * Round-trips currentBlackboard through JSON, so the result shares no objects with the live
     * edit.
     */
    fun copyCurrentBlackboard(): EditBlackboard {
        tmpCurrentEdit()
        return restoreCurrentBlackboard()
    }

    //保存当前编辑的信息到文件
    private fun saveCurrentEdit(dest: File) {
        // FileOutputStream truncates an existing file, so each save replaces the old content;
        // closing the writer also closes this stream.
        val fos = FileOutputStream(dest)
        OutputStreamWriter(fos, Charsets.UTF_8).use {
            it.write(Gson().toJson(currentBlackboard))
        }
    }

    //保存当前编辑到草稿目录
    fun saveDraftForCurrentEdit() {
        // An untitled edit gets a millisecond timestamp as its title, which stays on
        // currentBlackboard, so later saves go to the same draft file.
        if (currentBlackboard.draftTitle == null) {
            currentBlackboard.draftTitle = System.currentTimeMillis().toString()
        }

        // Draft files are named by title alone, so two edits with the same title share one file.
        val manuscriptFile = File(draftDir, currentBlackboard.draftTitle)
        if (manuscriptFile.exists()) {
            manuscriptFile.delete()
        }

        saveCurrentEdit(manuscriptFile)
    }

    //列出草稿
    fun listDrafts(): Array<File> {
        // java.io.File.listFiles returns null if the folder cannot be read.
        return draftDir.listFiles()
    }

    //读取草稿保存的编辑信息
    fun loadEditBoardFromDraft(file: File): EditBlackboard {
        return Gson().fromJson(file.readText(), EditBlackboard::class.java)
    }

    //------------------- 图片处理 -------------------

    fun cacheBitmap(b: Bitmap): File {
        return saveBitmap(tmpDir, b)
    }

    /**
     * The default name is the current time in milliseconds, with an existing file of that name
     * removed before compress writes.
     */
    fun saveBitmap(dir: File, b: Bitmap, fileName: String = System.currentTimeMillis().toString()): File {
        val file = File(dir, fileName)
        if (file.exists()) {
            file.delete()
        }

        compress(b, file.absolutePath)
        return file
    }

    //------------------- 音频处理 -------------------

    fun newAudioFile(): File {
        // Only builds a timestamped path; no file is created here.
        return File(recordedAudioDir, System.currentTimeMillis().toString() + ".mp3")
    }


    //------------------- 模板 -------------------

    fun loadTemplate(info: AlbumTemplateBean, onProgressUpdate: (progress: Int) -> Unit, onSuc: (CurrentTemplate) -> Unit, onFailed: () -> Unit): DownloadUtil? {
        val url = info.album_template

        // The URL's MD5 names both the zip and the unpack folder, so URL u always maps to
        // tmpDir/md5(u).zip and templates/md5(u).
        val md5name = Encrypt.md5(url)
        val zipFile = File(tmpDir, md5name + ".zip")
        val destinationFolder = File(templateDir, md5name)

        // If parsing fails here, the folder is wiped and onFailed fires, but control falls through
        // to the zip and download stages, so onSuc or onFailed can still follow.
        if (destinationFolder.exists()) {
            //已经解压完成，可以直接使用
            try {
                onSuc(setupCurrentTemplate(destinationFolder, info))
                // Null tells the caller there is no DownloadUtil to keep.
                return null
            } catch (e: Exception) {
                logThrowable(e)

                destinationFolder.deleteRecursively()
                onFailed()
            }
        }

        // The zip is present but not unpacked; unzipping runs on the caller's thread.
        if (zipFile.exists()) {
            //已经下载完成，并需要解压
            try {
                unzipWithTmpDir(zipFile, destinationFolder)
                onSuc(setupCurrentTemplate(destinationFolder, info))
                return null
            } catch (e: Exception) {
                logThrowable(e)

                // Both the partial folder and the zip are removed, so the next call starts from a
                // fresh download.
                destinationFolder.deleteRecursively()
                zipFile.delete()
                onFailed()
            }
        }

        val downloadUtil = DownloadUtil()
        downloadUtil.download(url, zipFile.absoluteFile, object: DownloadUtil.OnDownloadListener {
            override fun onDownloadSuccess(downloadedFile: File) {
                //解压
                ThreadPools.postOnQuene {
                    // Unpacking and parsing run on the ThreadPools queue, so onSuc and onFailed
                    // may arrive off the calling thread.
                    try {
                        unzipWithTmpDir(zipFile, destinationFolder)
                        val currentTemplate = setupCurrentTemplate(destinationFolder, info)
                        onSuc(currentTemplate)
                    } catch (e: Exception) {
                        logThrowable(e)
                        destinationFolder.deleteRecursively()
                        zipFile.delete()
                        onFailed()
                    }

                }
            }

            override fun onDownloading(progress: Int) {
                onProgressUpdate(progress)
            }

            override fun onDownloadFailed(e: Exception) {
                // The exception is not passed on; callers only learn that the download failed.
                onFailed()
            }
        })

        return downloadUtil
    }

    private fun setupCurrentTemplate(
        destinationFolder: File,
        info: AlbumTemplateBean
    ): CurrentTemplate {
        // rootDir is set before parseMetaData is called, and the ratio is fixed at 16:9 whatever
        // the metadata holds.
        val currentTemplate = CurrentTemplate()
        currentTemplate.rootDir = destinationFolder
        currentTemplate.parseMetaData()
        currentTemplate.ratio = VideoRatio.r16x9
        return currentTemplate
    }

}
