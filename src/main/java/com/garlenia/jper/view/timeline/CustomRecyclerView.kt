/*
 * Adds tap and long-press detection, horizontal offset tracking and a touch switch to a
 * RecyclerView. A down event records position and time and posts a delayed runnable that performs
 * a long click. A move past the touch slop on either axis, or a cancel, removes that runnable. An
 * up with no such move before the timeout performs a click instead. Every event still reaches the
 * RecyclerView's own handling. The horizontal offset is summed by listeners added through the
 * lambda overload, which scrolledX and scrollToX then read.
 */
package com.garlenia.jper.view.timeline

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration

import androidx.recyclerview.widget.RecyclerView

open class CustomRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RecyclerView(context, attrs, defStyleAttr) {
    /**
     * Supplies the scaled touch slop that separates a drag from a tap.
     */
    private val viewConfiguration = ViewConfiguration.get(context)
    /**
     * One shared instance, so removeCallbacks cancels the same object that postDelayed queued.
     */
    private val checkForLongPress: CheckForLongPress =
        CheckForLongPress()
    /**
     * When false, dispatchTouchEvent returns false, so neither this view nor its children receive
     * touches.
     */
    var canTouch = true

    override fun onTouchEvent(e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                touchDownX = e.x
                touchDownY = e.y
                touchDownTime = System.currentTimeMillis()
                moved = false
                checkForLongPress()
            }
            MotionEvent.ACTION_CANCEL -> {
                removeCallbacks(checkForLongPress)
            }
            MotionEvent.ACTION_UP -> {
                // A tap needs no slop-exceeding move and an up before the long-press timeout.
                // Removing the callback stops a long click from following the click.
                if (!moved && System.currentTimeMillis() - touchDownTime < ViewConfiguration.getLongPressTimeout()) {
                    performClick()
                    removeCallbacks(checkForLongPress)
                }
            }
            MotionEvent.ACTION_MOVE -> {
                val x = e.x
                val y = e.y
                // Either axis past the slop counts: with slop 8 px, a dx of 10 marks the gesture
                // as moved even if dy is 0.
                if (Math.abs(x - touchDownX) > viewConfiguration.scaledTouchSlop) {
                    removeCallbacks(checkForLongPress)
                    moved = true
                } else if (Math.abs(y - touchDownY) > viewConfiguration.scaledTouchSlop) {
                    removeCallbacks(checkForLongPress)
                    moved = true
                }
            }
        }
        return super.onTouchEvent(e)
    }

    private var touchDownX = 0f
    private var touchDownY = 0f

    private var touchDownTime = 0L
    private var moved = false
    private fun checkForLongPress() {
        postDelayed(checkForLongPress,  ViewConfiguration.getLongPressTimeout().toLong())
    }

    /**
     * Running sum of the dx values from onScrolled, starting at 0; reset() sets it back to 0.
     */
    private var mScrollX = 0
    val scrolledX: Int
        get() = mScrollX

    /**
     * Turns an absolute target into a relative scroll: at 120 with x = 50 it scrolls by -70.
     * mScrollX changes only when onScrolled later reports the dx.
     */
    fun scrollToX(x: Int) {
        if (mScrollX != x) scrollBy(x - mScrollX, 0)
    }

    fun addOnScrollListener(onStateChange: (newState: Int) -> Unit = {}, onScrolled: (scrollX: Int) -> Unit = {}) {
        super.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                onStateChange.invoke(newState)

            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Accumulating dx keeps the absolute offset that scrolledX and scrollToX use.
                mScrollX += dx
                onScrolled.invoke(mScrollX)
            }
        })
    }
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return if (canTouch) super.dispatchTouchEvent(ev) else false
    }
    protected fun reset() {
        mScrollX = 0
    }

    /**
     * Runs after the long-press timeout unless a move, a cancel or a quick up removed it first.
     */
    inner class CheckForLongPress : Runnable {
        override fun run() {
            performLongClick()
        }
    }
}
