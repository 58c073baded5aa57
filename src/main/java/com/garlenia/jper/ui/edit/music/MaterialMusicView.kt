/*
 * A panel for choosing background music from online categories. Categories appear in a horizontal
 * list, and tapping one opens a child dialog with that category's tracks. Picking a track builds
 * an Audio from the track's locally cached file and assigns it to selectedMusic. The selectedMusic
 * setter then shows the track's title and duration before the owner is notified. The delete button
 * hides that row again and reports the removal through a callback.
 */
package com.garlenia.jper.ui.edit.music

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garlenia.jper.R
import com.garlenia.jper.ui.edit.Audio
import com.garlenia.jper.ui.edit.Media
import com.garlenia.jper.ui.edit.material.MaterialDownloadState
import com.garlenia.jper.ui.edit.material.MaterialOnlineFactory
import com.garlenia.jper.utils.DensityUtils
import com.garlenia.jper.utils.formatDuration
import com.garlenia.jper.view.ItemDivider
import com.garlenia.libvideo.cut.video.MediaUtils
import java.io.File

class MaterialMusicView(context: Context) : FrameLayout(context) {

    /**
     * A non-null value refreshes the selected-music row, while null leaves the row as it is.
     */
    var selectedMusic: Audio? = null
        set(value) {
            field = value
            value?.let {
                showSelectMusic(it)
            }
        }

    /**
     * These callbacks are lateinit, so the owner must assign them before the user taps a category
     * or the delete button, otherwise reading them throws.
     */
    lateinit var onMusicAdded: (Audio) -> Unit
    lateinit var onMusicRemoved: () -> Unit
    lateinit var onChildDialogShow: (download: Boolean) -> Unit
    lateinit var onChildDialogDismiss: () -> Unit
    lateinit var onMusicDownload: () -> Unit

    init {
        View.inflate(context, R.layout.layout_material_music, this)
        initView()
    }

    private fun initView() {
        // The selected-music row stays hidden until showSelectMusic makes it visible.
        findViewById<RelativeLayout>(R.id.rlMusicLayout).visibility = View.GONE

        findViewById<RecyclerView>(R.id.rvMaterialMusic).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // Adds 15dp transparent gaps between items and at both edges of the list.
        findViewById<RecyclerView>(R.id.rvMaterialMusic).addItemDecoration(
            ItemDivider.Builder()
                .setLineHeight(DensityUtils.dip2px(context, 15f))
                .setIncludeEdge(true)
                .setLineColor(android.graphics.Color.TRANSPARENT)
                .build()
        )

        val musicAdapter = MusicAdapter()
        // Categories are added only once, here at construction.
        musicAdapter.addData(MaterialOnlineFactory.onlineMusicList)
        findViewById<RecyclerView>(R.id.rvMaterialMusic).adapter = musicAdapter
        musicAdapter.setOnItemClickListener { _, view, position ->
            val parentItem = musicAdapter.data[position] as MaterialItem
            // The `!!` throws if the category's materialId has no entry in onlineMusicMap.
            val musicList = MaterialOnlineFactory.onlineMusicMap[parentItem.materialId]!!
            MusicChildDialog(context, musicList,
                parentItem.materialName,
                selectedMusic?.media?.file?.absolutePath, { item, dialog ->
                    val duration = MediaUtils.getAudioDuration(File(item.materialFilePath))
                    val audio = Audio(item.materialId, Media(
                        File(item.materialFilePath), 0,
                        duration, duration
                    ))
                    audio.media.name = item.materialName
                    // The setter updates the displayed row before onMusicAdded runs.
                    selectedMusic = audio
                    onMusicAdded(selectedMusic!!)
                }, onMusicDownload).show {
                onChildDialogDismiss.invoke()
            }
            // Passes true unless the category's first track is completed. An empty list also gives
            // true, because null differs from STATE_COMPLETED.
            onChildDialogShow.invoke(
                musicList.firstOrNull()?.item?.state
                        != MaterialDownloadState.STATE_COMPLETED
            )
        }

        // Shows the add tip again, hides the row, then notifies the owner.
        findViewById<ImageView>(R.id.ivMusicDelete).setOnClickListener {
            findViewById<TextView>(R.id.addMusicTip).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.rlMusicLayout).visibility = View.GONE
            onMusicRemoved.invoke()
        }


    }


    private fun showSelectMusic(audio: Audio) {
        findViewById<TextView>(R.id.addMusicTip).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rlMusicLayout).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvMusicTitle).text = audio.media.name
        findViewById<TextView>(R.id.tvMusicDuration).text =
            formatDuration(audio.media.originDurationUs / 1000)
    }
}
