package com.garlenia.jper.ui.taskdetail

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import tv.pelbevex.icntvplayersdk.BasePlayer
import tv.pelbevex.icntvplayersdk.NewTVPlayerInterface
import java.util.LinkedHashMap

/**
 * The one video player of the lists: plays into one TvPlayerView at a time (playerWrapper). A new
 * playVideo or release ends the current one and runs its completion callback, so its cover comes
 * back.
 */
object NewTvPlayerManager {
    var playerWrapper: TvPlayerView? = null
    /** Where the next playVideo starts, in milliseconds. */
    var seekToTime = 0L
    private var player: BasePlayer? = null
    private var onComplete: (() -> Unit)? = null
    private var checkScrollOutEnable = true
    private var pausedByHost = false

    fun playVideo(view: TvPlayerView, url: String, onSuccess: () -> Unit): BasePlayer? {
        release()
        val container = view.findViewById<ViewGroup>(com.garlenia.jper.R.id.playerview_container)
        val newPlayer = BasePlayer(view.context, container, object : NewTVPlayerInterface {
            override fun onPrepared(data: LinkedHashMap<String, String>?) {}
            override fun onCompletion(extra: Int) {
                release()
            }
            override fun onBufferStart(type: String?) {}
            override fun onBufferEnd(type: String?) {}
            override fun onError(video_type: Int, what: Int, prompt: String?) {
                release()
            }
            override fun onTimeout(timeout_type: Int) {
                release()
            }
        })
        player = newPlayer
        playerWrapper = view
        onComplete = onSuccess
        pausedByHost = false
        newPlayer.play(url)
        if (seekToTime > 0) newPlayer.seekTo(seekToTime)
        seekToTime = 0
        return newPlayer
    }

    /** Stops the current video and hands its view back to its cover. */
    fun release() {
        val current = player ?: return
        val wrapper = playerWrapper
        if (wrapper != null && scaleOf(wrapper).isSelected) {
            scaleOf(wrapper).isSelected = false
            wrapper.changeToNormalScreen()
        }
        player = null
        playerWrapper = null
        pausedByHost = false
        current.release()
        val callback = onComplete
        onComplete = null
        callback?.invoke()
    }

    fun isPlaying(): Boolean = player?.isPlaying == true

    /** Pauses for the host (activity paused); resume() restarts only what this paused. */
    fun pause() {
        val current = player ?: return
        if (current.isPlaying) {
            current.pauseVideo()
            pausedByHost = true
        }
    }

    fun resume() {
        if (pausedByHost) {
            pausedByHost = false
            player?.startVideo()
        }
    }

    fun setFullscreen(fullscreen: Boolean) {
        val wrapper = playerWrapper ?: return
        if (player == null || scaleOf(wrapper).isSelected == fullscreen) return
        scaleOf(wrapper).isSelected = fullscreen
        if (fullscreen) wrapper.changeToFullScreen() else wrapper.changeToNormalScreen()
    }

    private fun scaleOf(wrapper: TvPlayerView): View = wrapper.findViewById(com.garlenia.jper.R.id.scale)

    fun setCheckScrollOut(enable: Boolean) {
        checkScrollOutEnable = enable
    }

    /** Stops the video when less than half of its view is still shown in the list. */
    fun checkScrollOut(list: RecyclerView) {
        if (!checkScrollOutEnable) return
        val wrapper = playerWrapper ?: return
        if (player == null) return
        val rect = Rect()
        val shown = wrapper.isAttachedToWindow && wrapper.getGlobalVisibleRect(rect)
        if (!shown || rect.height() * 2 < wrapper.height) {
            release()
        }
    }
}

/** Sends the playing video to its end, which completes it. */
fun TvPlayerView.seeToPlayEnd() {
    val current = player ?: return
    current.seekTo(current.duration)
}
