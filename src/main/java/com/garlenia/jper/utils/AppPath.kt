package com.garlenia.jper.utils

import com.garlenia.jper.base.App
import java.io.File

/**
 * The app's working directories on external storage (the app's own files dir when there is none).
 */
object AppPath {

    /** Recorded clips and downloaded overlay images; ends with "/". */
    val DOWNLOAD_PATH: String
        get() = File(App.instance.getExternalFilesDir(null) ?: App.instance.filesDir, "download").absolutePath + "/"

    fun createDirs() {
        File(DOWNLOAD_PATH).mkdirs()
    }
}
