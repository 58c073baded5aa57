/*
 * Gives a video trim strip two drag handles that turn finger moves into horizontal pixel steps for
 * a VideoCroppingListener. The listener's boolean reply switches the handles and edge lines
 * between their normal look and a grey disabled look. Each handle keeps its own last raw x, which
 * ACTION_DOWN sets and every ACTION_MOVE advances, so each offset is the change since the previous
 * event. On release or cancel the normal look comes back, the parent may intercept touches again,
 * and onUp is called.
 */
package com.garlenia.jper.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.selnovan.jinux.baselibaray.utils.inflate
import com.garlenia.jper.R

class VideoCropView @JvmOverloads constructor(context: Context,
                    attrs: AttributeSet? = null,
                    defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * With no listener, every move counts as refused, so the handles turn grey while being
     * dragged.
     */
    private var mListener: VideoCroppingListener? = null
    /**
     * Raw screen x of the previous event, for example 100 then 112, which gives an offset of 12
     * and a new baseline of 112.
     */
    private var lastLeftX = 0
    private var lastRightX = 0
    /**
     * Mirrors the look that is currently drawn, so canScroll can skip reapplying the same
     * resources.
     */
    private var canScroll = true

    // Declared before init so the handles get non-null listeners
    private val leftTouchListener = object : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Raw screen coordinates are used because the handle's own position does not
                    // change them.
                    lastLeftX = event.rawX.toInt()
                    findViewById<ImageView>(R.id.leftHandle).apply {
                        // Stops a scrolling ancestor from taking the gesture while a handle is
                        // being dragged.
                        parent.requestDisallowInterceptTouchEvent(true)
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    var offset = event.rawX.toInt() - lastLeftX
                    val enable = mListener?.leftCrop(offset) ?: false
                    canScroll(enable)
                    // The baseline moves even when the listener refuses the crop, so a refused
                    // step is not added to the next offset.
                    lastLeftX = event.rawX.toInt()
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // Releasing always restores the normal look, whatever the last move reported.
                    canScroll(true)
                    findViewById<ImageView>(R.id.leftHandle).apply {
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                    mListener?.onUp()
                }
            }
            // Consuming every event, including ACTION_DOWN, is what makes the later MOVE and UP
            // events arrive at this listener.
            return true
        }
    }

    /**
     * Works like the left handle, with its own baseline, and reports through rightCrop.
     */
    private val rightTouchListener = object : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastRightX = event.rawX.toInt()
                    findViewById<ImageView>(R.id.rightHandle).apply {
                        parent.requestDisallowInterceptTouchEvent(true)
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    var offset = event.rawX.toInt() - lastRightX
                    val enable = mListener?.rightCrop(offset) ?: false
                    canScroll(enable)
                    lastRightX = event.rawX.toInt()
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    canScroll(true)
                    findViewById<ImageView>(R.id.rightHandle).apply {
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                    mListener?.onUp()
                }
            }
            return true
        }
    }

    init {
        // The layout must supply leftHandle, rightHandle, top_line and bottom_line, because the
        // lookups here and in canScroll expect them.
        inflate(R.layout.video_crop)
        findViewById<ImageView>(R.id.leftHandle).apply {
            setOnTouchListener(leftTouchListener)
        }
        findViewById<ImageView>(R.id.rightHandle).apply {
            setOnTouchListener(rightTouchListener)
        }
    }

    fun setCropListener(l: VideoCroppingListener?) {
        mListener = l
    }

    /**
     * Public, so a caller can also grey out or restore both handles and both edge lines outside a
     * drag.
     */
    fun canScroll(enable: Boolean) {

        if (canScroll == enable) return

        if (enable) {
            findViewById<ImageView>(R.id.leftHandle).apply {
                setImageResource(R.mipmap.ic_slide_handle_left)
            }
            findViewById<ImageView>(R.id.rightHandle).apply {
                setImageResource(R.mipmap.ic_slide_handle_right)
            }
            findViewById<View>(R.id.top_line).apply {
                setBackgroundColor(resources.getColor(R.color.white))
            }
            findViewById<View>(R.id.bottom_line).apply {
                setBackgroundColor(resources.getColor(R.color.white))
            }
        } else {
            findViewById<ImageView>(R.id.leftHandle).apply {
                setImageResource(R.mipmap.ic_slide_handle_left_disable)
            }
            findViewById<ImageView>(R.id.rightHandle).apply {
                setImageResource(R.mipmap.ic_slide_handle_right_disable)
            }
            findViewById<View>(R.id.top_line).apply {
                setBackgroundColor(resources.getColor(R.color.color909090))
            }
            findViewById<View>(R.id.bottom_line).apply {
                setBackgroundColor(resources.getColor(R.color.color909090))
            }
        }

        // The state is set only after the new images and colors are applied, which keeps it in
        // step with what is drawn.
        canScroll = enable
    }
}
