/*
 * Wraps a Player inside a GL render view and exposes it as FdMediaPlayerInterface, sending most
 * player calls through queueRunnable instead of calling the player directly. A self-reposting
 * refreshRunnable reads duration and position and hands them to progressListeners on the UI thread
 * via post. Seeks are throttled: hasPendingSeek holds back a second queued seek, and a one-second
 * Rx timer kept in seekDisposable retries the latest target and then releases any resume deferred
 * meanwhile. The attached mediaController registers itself as the player's listener set.
 */
package com.garlenia.base.ui.playerview

import android.content.Context
import android.util.AttributeSet
import android.view.Surface
import android.widget.FrameLayout
import com.garlenia.libvideo.cut.core.Player
import com.garlenia.libvideo.cut.core.Playlist
import com.garlenia.libvideo.cut.core.Ratio
import com.garlenia.libvideo.cut.video.GLRenderView
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class FdMediaPlayer : GLRenderView, FdMediaPlayerInterface {

    private var controller: FdMediaPlayerController? = null
    /**
     * Timer for the latest seek; it is non-null from seek() until that timer fires, and resume()
     * defers while it is set.
     */
    private var seekDisposable: Disposable? = null
    private var lastSeekTime: Long = 0
    /**
     * True from seekTo() until its queued runnable has run; while true, seek() skips the immediate
     * seek and relies on the timer.
     */
    private var hasPendingSeek: Boolean = false
    private var needSeekTo: Long = 0L

    var needResumeRunnable: Runnable? = null

    val resumeRunnable: Runnable = Runnable {
        if(player.isPaused) {
            player.resume()
            startChoreographer()
        }
    }

    /**
     * The timer start is posted because startTimer() returns early while getHandler() is null, as
     * it is before the view is attached.
     */
    constructor(context: Context) : super(context) {
        post {
            startTimer()
        }
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        post {
            startTimer()
        }
    }

    internal var player = Player.create()

    /**
     * Delay in milliseconds between refreshRunnable passes.
     */
    internal val ONE_SECOND = 20L

    override val progressListeners: MutableList<(progress: Long, duration: Long) -> Unit> = mutableListOf()

    override val duration: Long
        get() = player.durationUs

    fun getDuration(callback: (progress: Long) -> Unit) {
        // The callback runs inside the queued runnable, not posted back to the UI thread as
        // getPlayList() does.
        queueRunnable(Runnable {
            val duration = this@FdMediaPlayer.duration
            callback(duration)
        })
    }

    fun getProgress(): Long {
        return player.currentPlayTimeUs
    }

    private val refreshRunnable: Runnable = object : Runnable {

        var lastUpdateProgress = 0L

        override fun run() {
            queueRunnable(Runnable {
                val duration = this@FdMediaPlayer.duration
                // Skipping a zero duration keeps listeners such as the controller's setProgress
                // from dividing by zero.
                if (duration == 0L) return@Runnable
                val playTimeUs = getProgress()
                if (lastUpdateProgress == playTimeUs) return@Runnable
                post {
                    for (block in progressListeners) {
                        block(playTimeUs, duration)
                    }
                }
            })

            // Reschedules itself only while a handler exists, so stopTimer() or detaching ends the
            // loop.
            if(handler != null) {
                getHandler().postDelayed(this, ONE_SECOND)
            }
        }
    }

    internal fun startTimer() {
        if(handler == null) return
        // Removing first keeps a repeated startTimer() from running two polling loops.
        getHandler().removeCallbacks(refreshRunnable)
        getHandler().post(refreshRunnable)
    }

    private fun stopTimer() {
        if(handler == null) return
        getHandler().removeCallbacks(refreshRunnable)
    }

    override fun setVolume(left: Float, right: Float) {
    }

    override fun setPlayList(data: Playlist, isLoop: Boolean) {
        queueRunnable(Runnable {
            player.setPlaylist(data, isLoop, 0)
        })
    }

    override fun onGLRender(force: Boolean): Boolean {
        player.drawFrame(force)
        return true
    }

    override val isPlaying: Boolean
        get() = !player.isPaused && !player.isStopped

    override fun resume() {
        // A resume waits for a pending seek timer because seekTo() only moves a paused player.
        if(seekDisposable != null) {
            needResumeRunnable = resumeRunnable
        } else {
            queueRunnable(resumeRunnable)
        }
    }

    override fun pause() {
        queueRunnable(Runnable {
            if (!player.isPaused) {
                player.pause()
            }
        })
    }

    override fun stop() {
        queueRunnable(Runnable {
            player.stop()
        })
        // The timer stops at once, while player.stop() runs later from the queue.
        stopTimer()
    }

    override fun onSurfaceChangedSize(surface: Surface?, width: Int, height: Int) {
        super.onSurfaceChangedSize(surface, width, height)
        queueRunnable(Runnable {
            player.setOutputRect(0, 0, width, height)
            if(player.isPaused) {
                startChoreographer()
                startChoreographer()
            }
        })
    }

    override fun setSpeed(speed: Ratio) {
        queueRunnable(Runnable {
            player.playbackSpeed = speed
        })
    }

    override fun seek(target: Long) {
        // ignore seeks closer than 0.4s to the current position
        val abs = Math.abs(player.currentPlayTimeUs - target)
        // For example, position 1,000,000 µs and target 1,300,000 µs differ by 300,000, so nothing
        // happens.
        if(abs <= 400000) return
        needSeekTo = target
        // repeat the seek after a second in case one was still pending, then run a deferred resume
        val disposable = Observable.timer(1000, TimeUnit.MILLISECONDS)
            .subscribe {l ->
                post {
                    if(!hasPendingSeek) {
                        seekTo(target)
                        lastSeekTime =  System.currentTimeMillis()
                    }
                    seekDisposable = null
                    needResumeRunnable?.let { queueRunnable(it) }
                    needResumeRunnable = null
                }
            }
        // Disposing the previous timer means only the newest target is retried and the deferred
        // resume fires once.
        seekDisposable?.dispose()
        seekDisposable = disposable
        if(hasPendingSeek) return
        seekTo(target)
    }

    private fun seekTo(seek: Long) {
        // The flag is set before queuing so seek() calls made before the runnable runs are held
        // back.
        hasPendingSeek = true
        queueRunnable(Runnable {
            // A playing player is not moved, yet the flag is still cleared.
            if (player.isPaused) {
                player.seekTo(seek)
                renderFrame(true)
            }
            hasPendingSeek = false
        })
    }

    override var mediaController: FdMediaPlayerController
        get() = this.controller!!
        set(controller) {
        // The view must sit in a FrameLayout; any other parent makes this cast throw.
        val parent = this.parent as FrameLayout
        // The old controller is removed before the new one is added, so only one overlays the
        // view.
        this.controller?.let {
            parent.removeView(it)
            this.controller = null
        }
        this.controller = controller
        parent.addView(controller)
        controller.setPlayer(this)
    }

    override fun setOnCompleteListener(listener: Player.OnCompleteListener) {
        queueRunnable(Runnable {
            player.setOnCompleteListener(listener)
        })
    }

    override fun setOnStateChangeListener(listener: Player.OnStateChangeListener) {
        queueRunnable(Runnable {
            player.setOnStateChangeListener(listener)
        })
    }

    override fun getPlayList(callback: (Playlist) -> Unit) {
        queueRunnable(Runnable {
            val playList = player.playList
            post {
                callback(playList)
            }
        })
    }

    override fun updateFrame() {
        queueRunnable(Runnable {
            renderFrame(true)
        })
    }

}
