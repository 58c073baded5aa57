/*
 * Shows a video card with a title, cover, tag and duration, and plays the work in place when the
 * cover is tapped. Binding adapters fill the text, the cover and the ids that the playback request
 * and the report events need. A tap checks the network, then runs an RxJava Observable that asks
 * Server for a playback URL and passes it to an observer 800 ms later. The observer hides the
 * cover, sends the start reports and hands the URL to NewTvPlayerManager.playVideo, which returns
 * the BasePlayer. mHandler refreshes the position once a second, sends a seek 500 ms after the
 * last drag and hides the controls 5 s after the last interaction. Full screen moves playerWrapper
 * into the activity's content view in landscape, and normal screen moves it back in portrait.
 */
package com.garlenia.jper.ui.taskdetail

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.selnovan.jinux.baselibaray.image.loadImage
import com.garlenia.jper.R
import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.SeekBar
import com.selnovan.jinux.baselibaray.utils.inflate
import com.selnovan.jinux.baselibaray.utils.showShortToast
import com.garlenia.base.appserver.server.Server
import com.garlenia.base.report.sensor.SensorReport
import com.garlenia.jper.ui.home.mine.milSecToTime
import com.sunchen.netbus.type.NetType
import com.sunchen.netbus.utils.NetworkUtils
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.layout_tvplayer.view.*
import org.json.JSONObject
import tv.pelbevex.icntvplayersdk.BasePlayer

@BindingAdapter(value = ["video_title"])
fun TvPlayerView.setTitle(title:String){
    findViewById<TextView>(R.id.title).text = title;
}
/**
 * This is not a binding adapter, so callers set the title visibility directly.
 */
fun TvPlayerView.setTitleVisible(visibility:Int) {
    findViewById<TextView>(R.id.title).visibility = visibility;
}
@BindingAdapter(value = ["video_cover"])
fun TvPlayerView.setCoverUrl(url:String){
    loadImage(findViewById<ImageView>(R.id.cover),url)
}
@BindingAdapter(value = ["video_tag"])
fun TvPlayerView.setVideoTag(tag:String){
    // An empty tag hides the view, but its text is still set.
    findViewById<TextView>(R.id.video_tag).visibility = if (TextUtils.isEmpty(tag)) View.GONE else View.VISIBLE;
    findViewById<TextView>(R.id.video_tag).text = tag
    // pinned works get the highlighted tag style
    if (tag == "\u7f6e\u9876") {
        findViewById<TextView>(R.id.video_tag).setBackgroundResource(R.drawable.bg_video_tag_top)
        findViewById<TextView>(R.id.video_tag).setTextColor(Color.WHITE)
    } else {
        // Both branches set the background and the text color, so a view that showed the
        // highlighted style gets the default style back when the tag changes.
        findViewById<TextView>(R.id.video_tag).setBackgroundResource(R.drawable.bg_video_tag)
        findViewById<TextView>(R.id.video_tag).setTextColor(resources.getColor(R.color.color_333333))
    }
}
@BindingAdapter(value = ["video_duration"])
fun TvPlayerView.setDuration(duration:String){
    findViewById<TextView>(R.id.video_duration).text = duration
    // getVideoLength and hidePlayController read this text later, the latter as a whole number of
    // seconds.
    findViewById<TextView>(R.id.video_duration).visibility = if (TextUtils.isEmpty(duration)) View.GONE else View.VISIBLE
}
fun TvPlayerView.setDurationVisible(visibility:Int) {
    findViewById<TextView>(R.id.video_duration).visibility = visibility;
}
@BindingAdapter(value = ["video_playid"])
fun TvPlayerView.setPlayId(playId:String){
    // This value only goes into the report events.
    play_id = playId
}
@BindingAdapter(value = ["video_task_id","video_works_id","task_name","tag_name"])
fun TvPlayerView.setVideoSrc(taskId:String,worksId:String,taskName:String,tagName:String){
    this.taskId = taskId
    this.worksId = worksId
    this.taskName = taskName
    this.tagName = tagName
}

class TvPlayerView : FrameLayout {
    /**
     * These are message codes for mHandler. HIDE_CONTROLLER, REFRESH_CURRENT_POSITION and SEEK_TO
     * are each kept at most one pending at a time by removing the old message before sending.
     */
    private val SEEK_TO = 1000
    private val REFRESH_CURRENT_POSITION = 1001
    private val HIDE_CONTROLLER = 1002

    var tvListener: TvPlayViewListener? = null
    var taskId = ""
    var worksId = ""
    var taskName = ""
    var tagName  = ""
    var play_id  = ""
    /**
     * The observer and observable are created once, on the first tap, and reused by every later
     * subscription.
     */
    var mObserver:Observer<String>? = null
    var mObservable:Observable<String>? = null
    private var playStarTime:Long = 0
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        inflate(R.layout.layout_tvplayer)
        coverLayer.setOnClickListener {
            setObserverToObservable()
        }
        playerview_container.setOnClickListener {
            showPlayController()
        }
        playOrPause.setOnClickListener {
            // A selected button means paused. The tap resumes or pauses and then flips the state,
            // and the refresh tick resets the button to match player.isPlaying each second.
            if (playOrPause.isSelected){
                player?.startVideo()
            }else{
                player?.pauseVideo()
            }
            playOrPause.isSelected = !playOrPause.isSelected
        }
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Position updates set by the refresh tick are ignored here, or every tick would
                // queue a seek.
                if (!fromUser) return
                mHandler.removeMessages(REFRESH_CURRENT_POSITION)
                mHandler.removeMessages(SEEK_TO)
                // Each drag step cancels the pending seek and the position refresh, so only the
                // last position seeks, 500 ms after dragging stops. arg1 is the progress in ms,
                // because the tick sets max to the duration.
                mHandler.sendMessageDelayed(mHandler.obtainMessage(SEEK_TO, progress, seekBar.max), 500)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                delayHidePlayController()
            }
        })

        scale.setOnClickListener {
            // A selected scale button means full screen.
            scale.isSelected = !scale.isSelected
            if (!scale.isSelected){
                changeToNormalScreen()
            }else{
                changeToFullScreen()
            }
        }
    }

    /**
     * Seconds watched: set from the position on each tick and on each seek, and sent by
     * reportPlayStop.
     */
    var thisPlayLength = 0L
    var player:BasePlayer? = null
    private var currentPlayerWrapper: View? = null

    interface TvPlayViewListener{
        fun setTvPlayView(tv: TvPlayerView)
    }

    fun setTvPlayViewListener(tv: TvPlayViewListener){
        tvListener = tv
    }

    fun isPlayerView():Boolean{
        // Returns true unless the play/pause button shows the paused state.
        return !playOrPause.isSelected
    }

    fun setPlayerAutoData(){
        setObserverToObservable()
    }

    fun reportPlayStart(){
        playStarTime = System.currentTimeMillis()
        SensorReport.trackUGCVideoPlay(worksId, title.text.toString(), taskId, taskName, getVideoLength(), play_id,tagName)
    }

    fun reportPlayStartTrue(){
        val jsonObject = JSONObject()
        SensorReport.trackUGCVideoPlayTrue(worksId, title.text.toString(), taskId, taskName, getVideoLength(), play_id,tagName)
    }

    fun reportPlayStop(){
        SensorReport.trackUGCVideoStop(worksId, title.text.toString(), taskId, taskName, getVideoLength(), play_id,thisPlayLength.toString(),tagName)

    }
    private fun getVideoLength():String{
        // Uses the shown duration text first. If that is blank, it falls back to the player's
        // duration, or "" when there is no player.
        var length = video_duration.text.toString()
        if(length.isBlank()){
            length = player?.duration?.toString() ?: ""
        }
        return length
    }


    var isAutoPlay = false
    /**
     * Set in onSubscribe. Disposing it in stopPlayer or in the playVideo callback ends the current
     * subscription.
     */
    var disposable:Disposable? = null

    fun changeToFullScreen(){
        // Off while the wrapper changes parent, and back on in the post block once it is attached
        // again.
        NewTvPlayerManager.setCheckScrollOut(false)
        // The view must be created with an Activity context, or this cast throws.
        val activity = context as Activity
        val isPlaying = player?.isPlaying == true
        // Playback pauses before the move and resumes only if it was playing before.
        if (isPlaying){
            player!!.pauseVideo()
        }
        // changeToNormalScreen reads this with !!, so it must only run after a full-screen switch
        // has set it.
        currentPlayerWrapper = playerWrapper
        removeView(playerWrapper)
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        post{
            val rootView = activity.findViewById<android.widget.FrameLayout>(android.R.id.content)
            // Removing first does nothing when the wrapper is not a child, and it keeps addView
            // from throwing if the wrapper already has that parent.
            rootView.removeView(currentPlayerWrapper!!)
            rootView.addView(currentPlayerWrapper)
            if (isPlaying){
                player!!.startVideo()
            }
            NewTvPlayerManager.setCheckScrollOut(true)
        }
    }

    fun changeToNormalScreen(){
        NewTvPlayerManager.setCheckScrollOut(false)
        val activity = context as Activity
        val isPlaying = player?.isPlaying == true
        if (isPlaying){
            player!!.pauseVideo()
        }
        val rootView = activity.findViewById<android.widget.FrameLayout>(android.R.id.content)
        rootView.removeView(currentPlayerWrapper!!)
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        post{
            removeView(currentPlayerWrapper!!)
            addView(currentPlayerWrapper!!)
            if (isPlaying){
                player!!.startVideo()
            }
            // Clears the button when this is called other than from the scale button, which has
            // already flipped it.
            if (scale.isSelected){
                scale.isSelected = false
            }
            NewTvPlayerManager.setCheckScrollOut(true)
        }

    }



    fun showPlayController(){
        playOrPause.visibility = View.VISIBLE
        playBottom.visibility = View.VISIBLE
        playTop.visibility = View.VISIBLE
        // Each show pushes the auto-hide back to 5 s from now.
        delayHidePlayController()
    }

    fun hidePlayController(){
        // The duration text is read as whole seconds; any other text skips the check. Within 3 s of the end
        // counts as fully watched: duration 60 and thisPlayLength 58 becomes 60.
        val duration = video_duration.text.toString().trim().toString().toLongOrNull()
        if (duration != null && duration - thisPlayLength <= 3)
            thisPlayLength = duration
        playOrPause.visibility = View.GONE
        playBottom.visibility = View.GONE
        playTop.visibility = View.GONE
    }

    private fun delayHidePlayController(){
        // Removing the pending message first keeps a single hide queued, timed from the latest
        // call.
        mHandler.removeMessages(HIDE_CONTROLLER)
        mHandler.sendMessageDelayed(mHandler.obtainMessage(HIDE_CONTROLLER), 5000)
    }

    var mHandler = MyHandler()
    inner class MyHandler: Handler(){
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Messages arriving while detached or before a player exists are dropped, which also
            // ends the refresh loop until something sends REFRESH_CURRENT_POSITION again.
            if (!isAttachedToWindow) return
            if (player == null) {
                return
            }
            when(msg.what){
                REFRESH_CURRENT_POSITION -> {
                    val currentPosition = player?.currentPosition?:0
                    val totalTime = player!!.duration
                    currentTime.text = milSecToTime(currentPosition)
                    // The position is in ms, so 65432 gives 65 seconds.
                    thisPlayLength = currentPosition/1000
                    this@TvPlayerView.totalTime.text = milSecToTime(totalTime)
                    seekBar.max = totalTime.toInt()
                    seekBar.progress = currentPosition.toInt()
                    // The tick reschedules itself every second until a message is dropped or
                    // removed.
                    sendEmptyMessageDelayed(REFRESH_CURRENT_POSITION, 1000)
                    playOrPause.isSelected = !player!!.isPlaying
                }
                SEEK_TO -> {
                    currentTime.text = milSecToTime(msg.arg1.toLong())
                    // For example, arg1 of 30500 ms gives 30 seconds watched.
                    thisPlayLength = (msg.arg1/1000).toLong()
                    player!!.seekTo(msg.arg1.toLong())
                    // Restarts the position refresh that the drag handler cancelled.
                    sendEmptyMessageDelayed(REFRESH_CURRENT_POSITION, 1000)
                }
                HIDE_CONTROLLER -> {
                    hidePlayController()
                }
            }
        }

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clears every pending message, so no tick, seek or hide runs while detached.
        mHandler.removeMessages(HIDE_CONTROLLER)
        mHandler.removeMessages(REFRESH_CURRENT_POSITION)
        mHandler.removeMessages(SEEK_TO)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Starts the refresh loop again. Without a player this first tick is dropped, and playback
        // starts its own loop.
        mHandler.sendEmptyMessage(REFRESH_CURRENT_POSITION)
        delayHidePlayController()
    }

    fun setObserverToObservable(){
      // Set to true inside the observable before the URL request and reset by the playVideo
      // callback or a failed request, so repeated cover taps can't start a second request meanwhile.
      if ( isAutoPlay ) return
        // With no network the flow stops. On a non-Wi-Fi network it warns but still plays.
        if (!NetworkUtils.isNetworkAvailable()){
            showShortToast(context,context.getString(R.string.warning_no_network))
            return
        }else if (NetworkUtils.getNetType() != NetType.WIFI){
            showShortToast(context,context.getString(R.string.warning_play_4g))
        }
        if (mObserver == null) {
            mObserver = object : Observer<String> {
                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {
                    disposable = d
                }

                override fun onNext(videoUrl: String) {
                    // post moves the cover, controller and player work onto the view's message
                    // queue.
                    coverLayer?.let {
                        it.post {
                            coverLayer.visibility = View.INVISIBLE
                            showPlayController()
                            reportPlayStart()
                            reportPlayStartTrue()
                            // The stored player is what the handler ticks read. The callback given
                            // as onSuccess ends the subscription, clears isAutoPlay, brings back
                            // the cover and sends the stop report with thisPlayLength.
                            player = NewTvPlayerManager.playVideo(this@TvPlayerView, videoUrl, onSuccess =  {
                                disposable?.dispose()
                                isAutoPlay = false
                                coverLayer.visibility = View.VISIBLE
                                hidePlayController()
                                reportPlayStop()
                            })
                            // Starts the position loop now that player is set.
                            mHandler.sendEmptyMessage(REFRESH_CURRENT_POSITION)
                        }
                    }

                }

                override fun onError(e: Throwable) {

                }
            }
        }

        if (mObservable == null){
            // Observable.create runs this block again on every subscribe. That releases the
            // current player, sets the guard flag and makes a new URL request.
            mObservable = Observable.create<String> { emitter ->
                NewTvPlayerManager.release()
                isAutoPlay = true
                Server.requestTaskVideoAuthUrl(taskId, worksId,{
                    // The URL reaches onNext 800 ms later, on the view's thread.
                    postDelayed({
                        emitter.onNext(it)
                    },800)
                },{
                    // On failure only the flag is reset. Nothing is emitted, so the observer does
                    // not run.
                    isAutoPlay = false
                })
            }
        }
       // Each call subscribes again, which sends a new request through the block above.
       mObservable?.subscribe(mObserver!!)
    }

    fun stopPlayer(){
        // After dispose, a URL still waiting in postDelayed is no longer passed to onNext.
        disposable?.dispose()
    }
}
