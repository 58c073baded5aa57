/*
 * Overlay view that inflates a default layout, toggles playback when its container is tapped, and
 * shows the play button only while paused. setPlayer() must run before any tap, since player is
 * lateinit; it subscribes to the player's completion, state and progress events and re-posts the
 * first two onto the UI thread before touching views.
 */
package com.garlenia.base.ui.playerview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.selnovan.jinux.baselibaray.utils.inflate
import com.garlenia.base.R
import com.garlenia.libvideo.cut.core.Player

open class FdMediaPlayerController : FrameLayout {

    private var onPlayStateChanged: ((isPlay: Boolean) -> Unit)? = null
    private var onProgressUpdate: ((progress: Float) -> Unit)? = null

    protected lateinit var player: FdMediaPlayerInterface
        private set

    constructor(context: Context) : super(context){
        LayoutInflater.from(context).inflate(R.layout.default_media_player_controller, this)
        findViewById<FrameLayout>(R.id.container).setOnClickListener {
            if (player.isPlaying) player.pause() else player.resume()
        }
    }

    protected fun addContent(layoutId: Int) {
        val layout = findViewById<FrameLayout>(R.id.container)
        layout.inflate(layoutId)
    }

    protected fun setPlayBtnRes(res: Int) {
        val playBtn = findViewById<ImageView>(R.id.playBtn)
        playBtn.setImageResource(res)
    }

    open fun onResume() {
        val playBtn = findViewById<ImageView>(R.id.playBtn)
        playBtn.setVisibility(View.GONE)
        onPlayStateChanged?.invoke(true)
    }

    open fun onPause() {
        val playBtn = findViewById<ImageView>(R.id.playBtn)
        playBtn.setVisibility(View.VISIBLE)
        onPlayStateChanged?.invoke(false)
    }

    open fun setProgress(currentProgress: Long, duration: Long) {
        // Reports progress as a fraction, e.g. 5,000,000 of 20,000,000 µs gives 0.25.
        onProgressUpdate?.invoke(currentProgress.toFloat() / duration.toFloat())
    }

    fun setPlayer(player: FdMediaPlayerInterface) {
        this.player = player

        player.setOnCompleteListener(object : Player.OnCompleteListener {
            override fun onComplete() {
                post {
                    // Pausing instead of stopping leaves the player's refresh timer running, since
                    // only stop() calls stopTimer().
                    player.pause()
                }
            }
        })

        player.setOnStateChangeListener(object : Player.OnStateChangeListener {
            override fun onResume() {
                post {
                    this@FdMediaPlayerController.onResume()
                }
            }

            override fun onPause() {
                post {
                    this@FdMediaPlayerController.onPause()
                }
            }

        })

        // Each setPlayer() call appends another listener, so calling it twice reports every
        // progress update twice.
        player.progressListeners.add { progress, duration ->
            setProgress(progress, duration)
        }
    }
}
