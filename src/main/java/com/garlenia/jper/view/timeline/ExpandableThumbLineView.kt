/*
 * Shows one timeline clip as a strip of thumbnails behind a display window, with a crop frame
 * whose edges trim the clip's start and end. setVideo must run first. It keeps a copy of the clip
 * as a baseline, fills the strip with one thumbnail per second of playback, and records the strip
 * width that, together with the clip duration, scales every conversion between pixels and
 * microseconds. Each crop drag converts its pixel delta to time and keeps it only if at least two
 * seconds stay inside the clip. An accepted drag then moves the strip margin, resizes the window
 * and refreshes the labels. Releasing reports the clip only if start or end changed.
 */
package com.garlenia.jper.view.timeline

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.view.updateLayoutParams

import com.selnovan.jinux.baselibaray.image.VideoFrame
import com.selnovan.jinux.baselibaray.utils.inflate
import com.selnovan.jinux.baselibaray.utils.dpToPx
import com.garlenia.jper.R
import com.garlenia.jper.utils.formatDuration
import com.garlenia.jper.view.VideoCropView
import com.garlenia.jper.view.VideoCroppingListener
import com.garlenia.jper.view.VideoTimeline.TimelineVideo

class ExpandableThumbLineView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    init {
        inflate(R.layout.layout_expandable_thumb_line)
    }

    /**
     * lateinit: must be assigned before a crop release, because onUp calls it.
     */
    lateinit var onCropUp: (t: TimelineVideo) -> Unit

    /**
     * Pixel width of the whole strip, set in setVideo; both time conversions scale by it.
     */
    private var totalWidth = 0


    /**
     * The same object the crop listener mutates, so start and end edits show up here.
     */
    private lateinit var currentTimelineVideo: TimelineVideo
    private lateinit var originTimelineVideo: TimelineVideo

    fun setVideo(t: TimelineVideo){
        // Taken before any crop, so onUp can tell whether start or end has moved.
        originTimelineVideo = t.copy()
        this.currentTimelineVideo = t
        // Inside run, setVideo resolves to the ThumbLineView extension below, not to this method.
        findViewById<ThumbLineView>(R.id.thumbs).run {
            setVideo(t)
            // Must be set before scrollWindow and updateDisplayWindowWidth, which both convert
            // through timeToLength.
            totalWidth = getPreComputeWidth()
            updateDisplayWindowWidth()
            scrollWindow()
            this@ExpandableThumbLineView.findViewById<VideoCropView>(R.id.cropWindow).setCropListener(object : VideoCroppingListener {
                override fun leftCrop(dx: Int): Boolean {
                    // With totalWidth 300 and duration 10,000,000, a dx of 30 moves the start
                    // 1,000,000 µs later.
                    val start = lengthToTime(dx)
                    if (checkValidateDuration(t.start + start, t.end, t.speed)){
                        t.start += start
                        scrollWindow()
                        updateDisplayWindowWidth()
                        updateDruationView(t.end, t.start, t.speed)
                        // Shifts the parent timeline opposite to the drag; parentTimeLine is
                        // lateinit and must be assigned before any left crop.
                        parentTimeLine.scrollBy(-dx, 0)
                        updateStartTimeText(t)
                        return true
                    }else {
                        // Returning false tells the crop view to reject the drag.
                        return false
                    }
                }

                override fun rightCrop(dx: Int): Boolean {
                    val end = lengthToTime(dx)
                    if (checkValidateDuration(t.start, t.end + end, t.speed)){
                        t.end += end
                        updateDruationView(t.end, t.start, t.speed)
                        updateDisplayWindowWidth()
                        updateEndTimeText(t)
                        return true
                    }else {
                        return false
                    }
                }

                // Compared against the setVideo baseline, so a drag that is undone fires nothing.
                override fun onUp() {
                    if (t.start != originTimelineVideo.start || t.end != originTimelineVideo.end){
                        onCropUp(t)
                    }
                }
            })
        }

        updateStartTimeText(t)
        // Filled in but hidden until setInSelect(true).
        findViewById<TextView>(R.id.txt_time_start).visibility = View.INVISIBLE
        updateEndTimeText(t)
        findViewById<TextView>(R.id.txt_time_end).visibility = View.INVISIBLE
        updateDruationView(t.end, t.start, t.speed)
    }

    private fun updateEndTimeText(t: TimelineVideo) {
        // End 6,000,000 at speed 2 gives 3000 before formatting.
        findViewById<TextView>(R.id.txt_time_end).text = formatDuration((t.end / 1000 / t.speed ).toLong())
    }

    private fun updateStartTimeText(t: TimelineVideo) {
        findViewById<TextView>(R.id.txt_time_start).text = formatDuration((t.start / 1000/ t.speed ).toLong())
    }

    private fun updateDruationView(end: Long, start: Long, speed: Float){
        findViewById<TextView>(R.id.durationView).run {
            // End 7,500,000, start 0, speed 1 gives 7.5. rint rounds half to even, giving "8s",
            // while 2.5 would give "2s".
            text = Math.rint(((end - start) / speed / 1000f / 1000f).toDouble()).toFloat().toInt().toString() + "s"
        }
    }


    /**
     * Keeps at least 2,000,000 µs of source time, measured before speed, within 0 to the clip
     * duration.
     */
    private fun checkValidateDuration(start: Long, end: Long, speed: Float) = (end - start >= 2 * 1000 * 1000 && start >= 0 && end <= currentTimelineVideo.duration)


    private fun scrollWindow(){
        findViewById<ThumbLineView>(R.id.thumbs).updateLayoutParams<FrameLayout.LayoutParams> {
            // The negative margin slides the strip so the thumbnail at start sits at the window's
            // left edge: start 2,000,000 of 10,000,000 with width 300 gives -60.
            marginStart = -timeToLength(currentTimelineVideo.start)
        }
    }

    private fun updateDisplayWindowWidth(){
        findViewById<FrameLayout>(R.id.displayWindow).updateLayoutParams<RelativeLayout.LayoutParams> {
            // The window width matches the kept span in pixels.
            width = timeToLength(currentTimelineVideo.end - currentTimelineVideo.start)
        }
    }

    fun ThumbLineView.setVideo(t: TimelineVideo) {
        val size = dpToPx(30f)
        // One thumbnail per second of playback, rounded up: duration 10,500,000 at speed 2 gives
        // 5.25, so 6.
        val count = Math.ceil((t.duration / t.speed).toDouble() / 1000000L).toInt()
        val uri = Uri.fromFile(t.file)
        val thumbs = mutableListOf<ThumbItem>().apply {
            for (i in 0 until count) {
                if (t.isVideo) {
                    // The i-th frame is taken at i × speed seconds of source, so each thumbnail
                    // covers one second of playback.
                    add(ThumbItem(VideoThumbFrame(VideoFrame(uri, (i * t.speed * 1000000.0).toLong(), size, size)) ))
                }else {
                    add(ThumbItem(ImageFrame(size, uri)))
                }
            }
        }
        setThumbs(thumbs)
        // Read after setThumbs, so the width reflects the new thumbnails.
        layoutParams = layoutParams.apply { width = getPreComputeWidth() }
    }


    fun setOnDDClickListener(l: View.OnClickListener){
        findViewById<ThumbLineView>(R.id.thumbs).setOnClickListener {
            // Passes the outer view, not the strip, to the listener.
            l.onClick(this)
        }
    }

    private fun timeToLength(time: Long) = (totalWidth * (time / currentTimelineVideo.duration.toFloat())).toInt()

    private fun lengthToTime(length: Int) = (currentTimelineVideo.duration * (length.toFloat() / totalWidth)).toLong()

    private var isInSelect = false
    fun isInSelect() = isInSelect

    /**
     * Shows or hides the crop frame and both time labels together.
     */
    fun setInSelect(inSelect: Boolean) {
        isInSelect = inSelect
        if (inSelect){
            findViewById<VideoCropView>(R.id.cropWindow).visibility = View.VISIBLE
            findViewById<TextView>(R.id.txt_time_start).visibility = View.VISIBLE
            findViewById<TextView>(R.id.txt_time_end).visibility = View.VISIBLE
        }else {
            findViewById<VideoCropView>(R.id.cropWindow).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.txt_time_start).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.txt_time_end).visibility = View.INVISIBLE
        }
    }

    lateinit var parentTimeLine: HorizontalScrollView
}
