/*
 * Plays one audio file at a time through a single MediaPlayer that is created lazily, and keeps
 * its own play, pause and stop state beside it. startPlay resets the player and prepares it
 * asynchronously; playback, path and the progress ticks start only once preparation finishes.
 * Ticks run on a single-thread scheduled executor, so listener callbacks arrive on that thread,
 * and completion, stopPlay and release all end them. After release the next startPlay builds a new
 * player.
 */
package com.garlenia.jper.ui.edit.music

import android.media.MediaPlayer
import com.garlenia.jper.utils.LogUtils
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * 音频管理
 */
object MusicManager {
    
    /**
     * 记录当前音频选定的控制
     * 当前的路径
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Assigned only in the prepared callback, so it names the file that actually started playing;
     * release sets it back to null.
     */
    var path : String? = null
    // 定时器更新间隔 （毫秒）
    private const val PROGRESS_UPDATE_INTERVAL = 1000L
    private var progressUpdateTask: Runnable? = null
    private var executor: ScheduledExecutorService? = null
    var listener: OnMediaListener? = null
    // 多媒体的状态
    private var currentMediaState: MediaState = MediaState.MEDIA_STATE_STOP


    private fun initMediaPlayer() {
        mediaPlayer = MediaPlayer()
        mediaPlayer?.setOnCompletionListener {
            currentMediaState = MediaState.MEDIA_STATE_STOP
            // Sends one final position report at completion before the ticks are shut down.
            listener?.onMediaProgress(mediaPlayer?.currentPosition ?: 0, mediaPlayer?.duration ?: 0)
            stopProgressUpdate()
        }
    }

    fun isPlaying() = mediaPlayer?.isPlaying ?: false

    /**
     * 播放音频
     */
    fun startPlay(path: String) {
        if (mediaPlayer == null) {
            initMediaPlayer()
        }
        // reset returns a reused player to the idle state, so setDataSource is allowed whatever
        // the previous track left it in.
        mediaPlayer?.reset()
        mediaPlayer?.setDataSource(path)
        mediaPlayer?.prepareAsync()
        mediaPlayer?.setOnPreparedListener {
            // 准备完成后
            this.path = path
            it.start()
            startProgressUpdate()
            currentMediaState = MediaState.MEDIA_STATE_PLAY
        }
    }

    /**
     * 停止播放
     */
    fun stopPlay() {
        mediaPlayer?.stop()
        currentMediaState = MediaState.MEDIA_STATE_STOP
        stopProgressUpdate()
    }

    /**
     * 暂停播放
     */
    fun pausePlay() {
        if (isPlaying()) {
            mediaPlayer?.pause()
            currentMediaState = MediaState.MEDIA_STATE_PAUSE
        }
    }

    /**
     * 继续播放
     */
    fun resumePlay() {
        if (currentMediaState == MediaState.MEDIA_STATE_PAUSE) {
            mediaPlayer?.start()
            currentMediaState = MediaState.MEDIA_STATE_PLAY
        }
    }

    fun release() {
        mediaPlayer?.let {
            stopProgressUpdate()
            it.stop()
            it.release()
            path = null
            mediaPlayer = null
        }
    }

    /**
     * Schedules the task once on the shared executor; calls while it is running do nothing. The first tick runs at once, then
     * one runs every second.
     */
    internal fun startProgressUpdate() {
        if (executor != null) return
        executor = Executors.newSingleThreadScheduledExecutor()
        if (progressUpdateTask == null) {
            progressUpdateTask = Runnable {
                LogUtils.d("runnable : ${mediaPlayer?.currentPosition}:${mediaPlayer?.duration}")
                listener?.onMediaProgress(mediaPlayer?.currentPosition ?: 0, mediaPlayer?.duration ?: 0)
            }
        }
        executor?.scheduleAtFixedRate(progressUpdateTask, 0, PROGRESS_UPDATE_INTERVAL, TimeUnit.MILLISECONDS);
    }

    internal fun stopProgressUpdate() {
        executor?.shutdownNow()
        executor = null
        progressUpdateTask = null
        // Clearing listener here means a caller must assign it again before each playback to keep
        // receiving progress.
        listener = null
    }


}
