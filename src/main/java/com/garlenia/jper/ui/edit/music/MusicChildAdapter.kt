/*
 * Rows are MusicItem entries: header rows show a title, and child rows carry a MaterialItem. A tap
 * on a child row either starts a preview or starts a download through MediaManager with the shared
 * downloadListener. Each download event rebinds the matching row, found by instance. The use
 * button stops the preview, makes the row's file the current one and reports the item. convert
 * colours the title by comparing the row's file path with current and shows one of three controls
 * by download state.
 */
package com.garlenia.jper.ui.edit.music

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dinuscxj.progressbar.CircleProgressBar
import com.garlenia.jper.R
import com.garlenia.jper.mediamanager.MediaManager
import com.garlenia.jper.ui.edit.material.MaterialDownloadListener
import com.garlenia.jper.ui.edit.material.MaterialDownloadState

/**
 * Sectioned list of online music / sound materials. A row not yet downloaded downloads on tap; a
 * downloaded row previews on tap (MusicManager) and is chosen with its "使用" button, which is
 * reported to the play listener. The row whose file is the current choice is highlighted.
 */
class MusicChildAdapter : BaseSectionQuickAdapter<MusicItem, BaseViewHolder>(R.layout.item_music_child_header, R.layout.item_music_child, null) {

    interface OnItemPlayListener {
        fun play(item: MaterialItem)
    }

    /**
     * File path of the chosen material; convert compares each row's materialFilePath with it.
     */
    private var current: String? = null
    private var onItemPlayListener: OnItemPlayListener? = null
    private var onItemDownloadListener: (() -> Unit)? = null

    init {
        // Registering tvUse is what makes the child click listener below fire for that button.
        addChildClickViewIds(R.id.tvUse)
        setOnItemClickListener { _, _, position ->
            val item = data[position].item ?: return@setOnItemClickListener
            when (item.state) {
                MaterialDownloadState.STATE_COMPLETED -> MusicManager.startPlay(item.materialFilePath)
                // Error rows are retried by loading again, while a row already downloading ignores
                // taps, so repeated taps do not start a second download.
                MaterialDownloadState.STATE_NOT_DOWNLOAD, MaterialDownloadState.STATE_ERROR -> MediaManager.loadMaterial(item, downloadListener)
                else -> {
                }
            }
        }
        setOnItemChildClickListener { _, _, position ->
            val item = data[position].item ?: return@setOnItemChildClickListener
            if (item.state == MaterialDownloadState.STATE_COMPLETED) {
                // The preview stops before the choice is reported, so it does not keep playing
                // after the item is chosen.
                MusicManager.release()
                setCurrent(item.materialFilePath)
                onItemPlayListener?.play(item)
            }
        }
    }

    /**
     * path: the file of the material chosen now, or null when none is.
     */
    fun setCurrent(path: String?) {
        current = path
        // Rebinds every row, because the previously highlighted row is not tracked.
        notifyDataSetChanged()
    }

    fun setOnItemPlayListener(listener: OnItemPlayListener) {
        onItemPlayListener = listener
    }

    fun setOnItemDownloadListener(listener: (() -> Unit)?) {
        onItemDownloadListener = listener
    }

    override fun convertHeader(helper: BaseViewHolder, item: MusicItem) {
        helper.getView<TextView>(R.id.tvName).text = item.title
    }

    override fun convert(helper: BaseViewHolder, item: MusicItem) {
        val material = item.item ?: return
        val title = helper.getView<TextView>(R.id.tvMusicTitle)
        title.text = material.materialName
        title.setTextColor(ContextCompat.getColor(context,
                if (current != null && current == material.materialFilePath) R.color.color_0091FF else R.color.white))
        helper.getView<TextView>(R.id.tvMusicDuration).text = material.materialDuration
        val download = helper.getView<ImageView>(R.id.ivDownload)
        val progressBar = helper.getView<CircleProgressBar>(R.id.circleProgressBar)
        val use = helper.getView<TextView>(R.id.tvUse)
        // All three controls are hidden first because view holders are recycled, so a row must not
        // keep another row's visibility.
        download.visibility = View.GONE
        progressBar.visibility = View.GONE
        use.visibility = View.GONE
        when (material.state) {
            MaterialDownloadState.STATE_DOWNLOADING -> {
                progressBar.visibility = View.VISIBLE
                progressBar.max = material.totalProgress.toInt()
                progressBar.progress = material.progress.toInt()
            }
            MaterialDownloadState.STATE_COMPLETED -> use.visibility = View.VISIBLE
            else -> download.visibility = View.VISIBLE
        }
    }

    private fun notifyMaterial(item: MaterialItem) {
        // Matches by identity, so only the exact MaterialItem instance held in data is refreshed;
        // if none matches, nothing happens.
        val position = data.indexOfFirst { it.item === item }
        if (position >= 0) notifyItemChanged(position)
    }

    private val downloadListener = object : MaterialDownloadListener {
        override fun onStart(item: MaterialItem) {
            notifyMaterial(item)
        }

        override fun onProgress(item: MaterialItem) {
            notifyMaterial(item)
        }

        override fun onCompleted(item: MaterialItem) {
            notifyMaterial(item)
            // The outer download listener hears only completions, after the row has been rebound.
            onItemDownloadListener?.invoke()
        }

        override fun onError(item: MaterialItem) {
            notifyMaterial(item)
        }
    }
}
