/*
 * Builds a bottom sheet for adding music, sound effects and recordings to an edit. Three tabs swap
 * one of three lazily built panels into a shared container, and a volume controller is wired to
 * the constructor's volume values and callbacks. show() returns early while the sheet is already
 * open. Otherwise it refreshes the sound and record panels with current data and opens the
 * BottomDialog. Dismissal releases MusicManager, clears the open flag and calls the caller's
 * onDismiss.
 */
package com.garlenia.jper.ui.edit.music

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import com.garlenia.base.ui.playerview.FdMediaPlayer
import com.garlenia.jper.R
import com.garlenia.jper.ui.edit.Audio
import com.garlenia.jper.ui.edit.Video
import com.garlenia.jper.ui.edit.playOnTheBoard
import com.garlenia.jper.view.CustomView
import com.garlenia.jper.view.bottom_dialog.BottomDialog
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.layout_music_dialog.view.*

class MusicDialog(
        val context: Context,
        var selectedMusic: Audio?,
        val onMusicAdded: (Audio?) -> Unit,
        val onMusicDownload: () -> Unit,
        val onMusicRemoved: () -> Unit,
        val selectedSounds: List<Audio>,
        val onSoundAdded: (Audio) -> Unit,
        val onSoundRemoved: (Audio) -> Unit,
        val recordAudios: List<Audio>,
        val player: FdMediaPlayer,
        val onRecordAudioAdded: (Audio) -> Unit,
        val onRecordAudioRemoved: (Audio) -> Unit,
        val originVideoVolume: Float,
        val soundEffectVolume: Float,
        val originVideoVolumeChanged: (Float) -> Unit,
        val soundEffectVolumeChanged: (Float) -> Unit
) {

    // The child-dialog lambdas read onMusicChildDialogShow and onMusicChildDialogDismiss only when
    // they are invoked, so the callbacks assigned later by show() are the ones that run; while
    // those are null, nothing happens.
    internal val musicView by lazy {
        MaterialMusicView(context).apply {
            this.selectedMusic = this@MusicDialog.selectedMusic
            this.onMusicAdded = this@MusicDialog.onMusicAdded
            onChildDialogShow = {
                onMusicChildDialogShow?.invoke(it)
            }
            onChildDialogDismiss = {
                onMusicChildDialogDismiss?.invoke()
            }
            this.onMusicRemoved = this@MusicDialog.onMusicRemoved
            this.onMusicDownload = this@MusicDialog.onMusicDownload
        }
    }

    private val soundView by lazy {
        MaterialSoundView(context).apply {
            onDelete = onSoundRemoved
            onAdd = onSoundAdded
            // Moving a sound's start time replays the board through the player so the change can
            // be heard.
            onSoundStartTimeChange = {
                player.playOnTheBoard(true)
            }
            // These values only seed the panel; show() overwrites the duration and sounds each
            // time it runs.
            duration = player.duration
            setSounds(selectedSounds)
        }
    }

    private val recordSoundView by lazy {
        MaterialRecordSoundView(context).apply {
            this.player = this@MusicDialog.player
            this.recordAudios = this@MusicDialog.recordAudios
            this.onRecordAudioAdded = this@MusicDialog.onRecordAudioAdded
            this.onRecordAudioRemoved = this@MusicDialog.onRecordAudioRemoved
            // setup() is called only after the player, the recorded list and both callbacks are
            // assigned.
            setup()
        }
    }

    var onMusicChildDialogShow: ((Boolean) -> Unit)? = null
    var onMusicChildDialogDismiss: (() -> Unit)? = null

    // Set by show() and cleared only by the dismiss listener, so a second show() before dismissal
    // does nothing.
    private var isShowing = false

    private var dialog: BottomDialog? = null

    // Inflated once at construction and reused for every show. The tabs are added in this order so
    // that positions 0, 1 and 2 match the branches in onTabSelected.
    val view: View = LayoutInflater.from(context).inflate(R.layout.layout_music_dialog, null).run {
            tabLayout.addTab(tabLayout.newTab().setText("音乐"))
            tabLayout.addTab(tabLayout.newTab().setText("音效"))
            tabLayout.addTab(tabLayout.newTab().setText("录音"))
            tabLayout.clearOnTabSelectedListeners()
            tabLayout.addOnTabSelectedListener(object : TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {
                override fun onTabReselected(tab: TabLayout.Tab) {

                }

                override fun onTabUnselected(tab: TabLayout.Tab) {

                }

                override fun onTabSelected(tab: TabLayout.Tab) {
                    // Clearing first keeps exactly one panel in the container. Each panel is a
                    // cached lazy instance, so switching back shows the same view with its state.
                    container.removeAllViews()
                    when (tab.position) {
                        0 -> container.addView(musicView)
                        1 -> container.addView(soundView)
                        2 -> container.addView(recordSoundView)
                    }
                }
            })

            // addTab selects the first tab before the listener is attached, so the music panel is
            // placed by hand here.
            container.removeAllViews()
            container.addView(musicView)

            // The controller is seeded once; later slider changes reach the caller only through
            // the two callbacks.
            volumeController.apply {
                originVolume = originVideoVolume
                effectVolume = soundEffectVolume
                onOriginVolumeChanged = originVideoVolumeChanged
                onEffectVolumeChanged = soundEffectVolumeChanged
            }

            this
        }

    fun show(videos: MutableList<Video>, selectedAudio: List<Audio>, onChildDialogShow: (Boolean) -> Unit, onChildDialogDismiss: () -> Unit, onDismiss: () -> Unit) {
        if (isShowing) {
            return
        }
        isShowing = true

        // Thumbnails, duration and sounds are refreshed on every show. The sound list comes from
        // selectedAudio, not from the constructor's selectedSounds.
        recordSoundView.setThumbData(videos)
        soundView.duration = player.duration
        soundView.setSounds(selectedAudio)

        dialog = BottomDialog.showDialog(context, R.string.add_music, view, false)
        (view as CustomView).interceptListener = onDismiss

        onMusicChildDialogShow = onChildDialogShow
        onMusicChildDialogDismiss = onChildDialogDismiss

        dialog?.setOnDismissListener {
            MusicManager.release()
            isShowing = false
            onDismiss()
        }
    }
}
