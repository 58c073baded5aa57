/*
 * Provides a timeline for recording voice-over against video clips. It builds a strip with one
 * thumbnail per second of each clip and keeps that strip scrolled in step with an FdMediaPlayer.
 * The user can drag the strip to seek, record audio at the current spot, or delete a recorded
 * segment. Recorded segments are placed as fractions of player.duration. Call setThumbData before
 * scrolling starts, and set player, recordAudios and both callbacks before setup().
 */
package com.garlenia.jper.ui.edit.music

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.selnovan.jinux.baselibaray.image.VideoFrame
import com.selnovan.jinux.baselibaray.utils.dpToPx
import com.selnovan.jinux.baselibaray.utils.getScreenWidth
import com.garlenia.base.ui.playerview.FdMediaPlayer
import com.garlenia.jper.R
import com.garlenia.jper.base.App
import com.garlenia.jper.ui.edit.Audio
import com.garlenia.jper.ui.edit.Media
import com.garlenia.jper.ui.edit.Video
import com.garlenia.jper.view.timeline.ImageFrame
import com.garlenia.jper.view.timeline.ThumbItem
import com.garlenia.jper.view.timeline.ThumbLineViewWithAudioWave
import com.garlenia.jper.view.timeline.VideoThumbFrame

class MaterialRecordSoundView : FrameLayout {

    private val thumbWidth = App.instance.dpToPx(30f)

    lateinit var player: FdMediaPlayer
    /**
     * This is the pixel length of the thumbnail strip, used to convert between scroll x and a
     * fraction of playback. It stays 0 until setThumbData runs.
     */
    private var thumbsTotalWidth: Int = 0
    lateinit var recordAudios: List<Audio>

    lateinit var onRecordAudioRemoved: (Audio) -> Unit
    lateinit var onRecordAudioAdded: (Audio) -> Unit

    constructor(context: Context) : super(context) {
        View.inflate(context, R.layout.layout_material_record_sound, this)
        initView()
    }

    private fun initView() {
        val width = getScreenWidth(context)
        val thumb = findViewById<ThumbLineViewWithAudioWave>(R.id.thumbView)
        // Padding of half the screen width on each side lets both ends of the strip scroll to the
        // screen centre.
        thumb.setPadding(width / 2, 0, width / 2, 0)
    }

    fun setThumbData(videos: List<Video>) {
        // Each clip yields one thumb per whole second from fromStartUs up to but not including
        // endUs. For example, 0 to 2_500_000 gives thumbs at 0, 1_000_000 and 2_000_000. Image
        // clips repeat the same ImageFrame for each second.
        val thumbs = videos.flatMap {
            val uri = Uri.fromFile(it.media.file)
            val isVideo = it.isVideo
            (it.media.fromStartUs until it.media.endUs step 1_000_000L).map { pos ->
                if (isVideo)
                    ThumbItem(
                        VideoThumbFrame(
                            VideoFrame(uri, pos, thumbWidth, thumbWidth)
                        )
                    )
                else ThumbItem(ImageFrame(thumbWidth, uri))
            }
        }

        thumbsTotalWidth = thumbWidth * thumbs.size
        findViewById<ThumbLineViewWithAudioWave>(R.id.thumbView).setThumbs(thumbs)
    }

    /**
     * The scroll offset is the playback fraction times the strip width. For example, 5s of 20s on
     * a 600px strip scrolls to 150.
     */
    fun setPlayerProgress(position: Long, duration: Long) {
        findViewById<ThumbLineViewWithAudioWave>(R.id.thumbView).scrollToX(
            (position.toFloat() / duration * thumbsTotalWidth).toInt()
        )
    }

    fun setup() {
        val thumb = findViewById<ThumbLineViewWithAudioWave>(R.id.thumbView)

        // Each audio spans atStartUs/duration to (atStartUs + selectDurationUs)/duration. For
        // example, a 3s audio starting at 2s in a 10s video spans 0.2 to 0.5.
        thumb.setRecordedAudios(recordAudios.map {
            ThumbLineViewWithAudioWave.Wave(
                it.atStartUs / player.duration.toFloat(),
                it.atStartUs / player.duration.toFloat()
                        + it.media.selectDurationUs / player.duration.toFloat(),
                it
            )
        })


        //进度更新
        addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
            // The strip follows progress only while the player is playing, so a drag, which pauses
            // the player, is not overridden.
            val progressUpdateListener: (Long, Long) -> Unit = { position, duration ->
                if (player.isPlaying) {
                    setPlayerProgress(position, duration)
                }
            }

            // The listener is added on attach and removed on detach, so the player holds it only
            // while the view is in a window.
            override fun onViewDetachedFromWindow(v: View) {
                player.progressListeners.remove(progressUpdateListener)
            }

            override fun onViewAttachedToWindow(v: View) {
                player.progressListeners.add(progressUpdateListener)
            }
        })

        // Dragging pauses playback and blocks recording. On idle, re-enabling is queued on the
        // player and then posted to the UI thread. The second lambda maps scroll x back to a time
        // and seeks there.
        thumb.addOnScrollListener({ new ->

            // 1: dragging, 0: idle
            if (new == 1) {
                player.pause()
                findViewById<AudioRecordButton>(R.id.recordBtn).isClickable = false
            } else if (new == 0) {
                player.queueRunnable {
                    post {
                        findViewById<AudioRecordButton>(R.id.recordBtn).isClickable = true
                    }
                }
            }

        }) { x ->
            val percent = x.toFloat() / thumbsTotalWidth
            // For example, x = 150 on a 600px strip with a 20s duration seeks to 5s.
            val position = (percent * player.duration).toLong()
            player.seek(position)
        }


        // The delete icon is visible only while a wave is selected.
        thumb.onSelectAudioListener = { wave ->
            findViewById<ImageView>(R.id.recordDelete).visibility = if (wave != null) {
                View.VISIBLE
            } else View.GONE
        }

        findViewById<ImageView>(R.id.recordDelete).setOnClickListener {
            // The !! depends on the delete icon being shown only while currentSelectWave is
            // non-null.
            val wave = findViewById<ThumbLineViewWithAudioWave>(R.id.thumbView).currentSelectWave!!
            findViewById<ThumbLineViewWithAudioWave>(R.id.thumbView).deleteWave(wave)
            onRecordAudioRemoved(wave.data as Audio)
        }

        // Recording pauses playback and locks the strip. When the recorder starts, playback
        // resumes and a wave opens at the current fraction. The second callback passes the elapsed
        // time to the button.
        findViewById<AudioRecordButton>(R.id.recordBtn).onRecordClick = {

            player.pause()
            findViewById<ThumbLineViewWithAudioWave>(R.id.thumbView).canTouch = false

            AudioRecordHelper.start(
                {
                    player.resume()

                    findViewById<ThumbLineViewWithAudioWave>(R.id.thumbView).startRecordingAudio(
                        player.getProgress() / player.duration.toFloat()
                    )
                }) {
                findViewById<AudioRecordButton>(R.id.recordBtn).showRecordTime(it)
            }
        }

        // The wave closes at the current fraction, and its span times duration gives the audio
        // length. For example, 0.2 to 0.35 of 20s is 3s. Storing the audio in wave.data lets the
        // delete handler hand it to onRecordAudioRemoved.
        findViewById<AudioRecordButton>(R.id.recordBtn).onStopClick = {
            val file = AudioRecordHelper.stop()

            findViewById<AudioRecordButton>(R.id.recordBtn).showNoRecordIcon()

            player.pause()
            findViewById<ThumbLineViewWithAudioWave>(R.id.thumbView).canTouch = true



            val wave = findViewById<ThumbLineViewWithAudioWave>(R.id.thumbView).finishRecordingAudio(
                player.getProgress() / player.duration.toFloat()
            )

            val duration = ((wave.endPercent - wave.startPercent) * player.duration).toLong()
            val audio = Audio(
                "",
                Media(
                    file, fromStartUs = 0, endUs = duration,
                    originDurationUs = duration
                )
            )
            audio.isRecord = true

            audio.atStartUs = (findViewById<ThumbLineViewWithAudioWave>(R.id.thumbView).currentRecordingStartTime * player.duration).toLong()
            wave.data = audio

            onRecordAudioAdded(audio)
        }
    }

}
