package com.garlenia.jper.fragment

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import java.io.File

/**
 * The phone's media for the pickers: the small files of src/test/resources (clip.mp4 64x36 4 s, made with ffmpeg;
 * pic1.png 120x90, pic2.png 90x120, pic3.png 160x90) copied to the emulated storage's DCIM and listed by a MediaStore provider,
 * with the metadata the platform's retriever would read from the clip; storage permission granted.
 */
object DeviceMedia {
    class Store : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor {
            val video = uri.toString().contains("/video/")
            val cursor = MatrixCursor(projection)
            files.filter { (it.extension == "mp4") == video }.forEach { f ->
                val (w, h) = sizes[f.name]!!
                cursor.addRow(projection!!.map {
                    when (it) {
                        MediaStore.MediaColumns.DATA -> f.absolutePath
                        MediaStore.MediaColumns.SIZE -> f.length()
                        MediaStore.MediaColumns.WIDTH -> w
                        MediaStore.MediaColumns.HEIGHT -> h
                        else -> 4000L
                    }
                }.toTypedArray())
            }
            return cursor
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    private val sizes = mapOf("clip.mp4" to (64 to 36), "pic1.png" to (120 to 90), "pic2.png" to (90 to 120), "pic3.png" to (160 to 90))
    val files = mutableListOf<File>()

    fun install(): List<File> {
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        files.clear()
        val dcim = File(Environment.getExternalStorageDirectory(), "DCIM").apply { mkdirs() }
        sizes.keys.forEach { name ->
            val f = File(dcim, name)
            javaClass.getResourceAsStream(name)!!.use { i -> f.outputStream().use { i.copyTo(it) } }
            files.add(f)
        }
        val clip = DataSource.toDataSource(files[0].absolutePath)
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_DURATION, "4000")
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64")
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "36")
        Robolectric.setupContentProvider(Store::class.java, MediaStore.AUTHORITY)
        return files
    }
}
