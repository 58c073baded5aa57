/*
 * A two-handle range selector over a time span: two thumb ImageViews are children of this
 * FrameLayout, a ViewDragHelper drags them horizontally, and the track between them is painted
 * after the children in dispatchDraw. Positions map to times linearly over the padded width,
 * scaled by totalDuration. Dragging converts a thumb's left edge to startTime or endTime, rounds
 * it down and reports it through mListener. onLayout places the thumbs from times, using a pending
 * setInitTime pair once and otherwise restoring the current startTime and endTime, so
 * totalDuration should be set before the view is laid out.
 */
package com.garlenia.jper.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper

import com.selnovan.jinux.baselibaray.utils.dpToPx
import com.garlenia.jper.R

import kotlin.math.max
import kotlin.math.min

class RangeSeekBarView1 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Stroke width of both track paints, one dp converted to pixels.
     */
    private var lineHeight: Int = context.dpToPx(1F)
    /**
     * Paints the selected span between the two thumbs, fully opaque.
     */
    private val selectLinePaint: Paint = Paint().apply {
        val lineColor = ContextCompat.getColor(context, R.color.white)

        isAntiAlias = true
        color = lineColor
        alpha = 0xFF
        strokeWidth = lineHeight.toFloat()
    }
    /**
     * Paints the track segments outside the selection.
     */
    private val unSelectLinePaint: Paint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.color3b3b3b)
        textSize = 36f

        isAntiAlias = true
        strokeWidth = lineHeight.toFloat()
    }

    /**
     * Inner-side padding added to each thumb; the selected line extends this far into each thumb
     * so it reaches the visible thumb image.
     */
    private val handlePadding = dpToPx(4F)

    private var allRange:Rect?=null

    private lateinit var leftHandler: ImageView
    private lateinit var rightHandler: ImageView

    /**
     * Created in addHandlers during init, so the non-null assertions in the touch and release
     * handlers rely on construction having finished.
     */
    private var mViewDragHelper: ViewDragHelper? = null

    /**
     * Full span the track represents and the divisor in every position/time conversion; with 0 the
     * float division yields NaN or infinity.
     */
    var totalDuration: Long = 0

    /**
     * Current selection, rounded down to multiples of 100000 while dragging and reapplied to the
     * thumbs on every layout.
     */
    private var startTime = 0L
    private var endTime = 0L
    /**
     * Smallest allowed gap between the thumbs, in the same units as totalDuration; minRange
     * converts it to pixels.
     */
    var minDuration = 0L

    // 默认初始化为-1,保证第一次进入
    private var initStartTime: Long = -1
    /**
     * Pending values from setInitTime; onLayout applies each once and then resets it to -1.
     */
    private var initEndTime: Long = -1

    init {
        addHandlers()
    }

    /**
     * onStart fires on each capture attempt, onSeekChanged while a dragged thumb's time differs
     * from the stored one or when a pending initial time is applied, and onEnd on release.
     */
    interface OnSeekListener {
        fun onSeekChanged(start: Long, end: Long)

        fun onStart()

        fun onEnd()
    }

    var mListener: OnSeekListener? = null

    /**
     * pos divided by the padded width, times totalDuration: with width 1000 and totalDuration
     * 60000000, pos 250 gives 15000000. Callers pass a thumb's left edge as is, without
     * subtracting paddingStart.
     */
    private fun getVideoProgressByPositioin(pos: Int): Long {
        return (pos / (width - paddingStart - paddingEnd).toFloat() * totalDuration).toLong()
    }

    /**
     * Inverse mapping, truncated to whole pixels: time 15000000 with totalDuration 60000000 and
     * width 1000 gives 250.
     */
    private fun timeToPosition(time: Long): Int {
        return (time / totalDuration.toFloat() * (width - paddingStart - paddingEnd)).toInt()
    }

    /**
     * With padded width 1000, minDuration 3000 and totalDuration 60000, the gap is 50 pixels.
     */
    private val minRange: Int
        get() {
            // 根据最小时间的百分比获得最小seekbar的距离
            return ((width - paddingStart - paddingEnd) * (minDuration / totalDuration.toFloat())).toInt()
        }

    /**
     * Both thumbs start at gravity START, so they are first laid out at the left edge and moved
     * into place by onLayout; the drag helper created here moves them afterwards.
     */
    private fun addHandlers() {
        leftHandler = ImageView(context).apply {
            setImageResource(R.drawable.font_size_seekbar_thumb)
            layoutParams = LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.START
            }

            // Padding only on the inner side keeps each thumb image flush with its outer edge.
            setPadding(0, handlePadding, handlePadding, handlePadding)
        }
        addView(leftHandler)

        rightHandler = ImageView(context).apply {
            setImageResource(R.drawable.font_size_seekbar_thumb)
            layoutParams = LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.START
            }

            setPadding(handlePadding, handlePadding, 0, handlePadding)
        }
        addView(rightHandler)

        mViewDragHelper = ViewDragHelper.create(this, object : ViewDragHelper.Callback() {

            private var mLeft: Int = 0
            private var mTop: Int = 0


            // Either thumb can be captured, and onStart fires on every capture attempt.
            override fun tryCaptureView(child: View, pointerId: Int): Boolean {
                mListener?.onStart()
                return true
            }

            override fun onViewCaptured(capturedChild: View, activePointerId: Int) {
                super.onViewCaptured(capturedChild, activePointerId)
                // Remembers where the drag began; onViewReleased passes this position to
                // settleCapturedViewAt.
                mLeft = capturedChild.left
                mTop = capturedChild.top
                // Keeps ancestors such as scrolling containers from taking the gesture while a
                // thumb is dragged.
                requestDisallowInterceptTouchEvent(true)
            }

            override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
                // Pins the thumbs vertically to the top padding.
                return paddingTop
            }

            override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
                // Redraws the track, whose segments follow the thumbs' edges.
                postInvalidate()
                return when (child) {
                    rightHandler -> {
                        // Time is read from the thumb's current left, before this clamped move is
                        // applied.
                        val rightTime = getVideoProgressByPositioin(rightHandler.left)
                        if (rightTime != endTime) {
                            // Integer division truncates toward zero to a multiple of 100000 us (100 ms).
                            // For example, 12345678 gives 12345, then 123, then 12300, then
                            // 12300000.
                            endTime = rightTime / 1000 / 100 * 100 * 1000
                            mListener?.onSeekChanged(startTime, endTime)
                        }

                        // Keeps the right thumb at least minRange right of the left thumb and
                        // inside the right padding: with left thumb right edge 300, minRange 50,
                        // thumb width 40, measuredWidth 1000 and no padding, a proposed left of
                        // 200 becomes 350 and 990 becomes 960.
                        max(
                            leftHandler.right + minRange,
                            min(left, measuredWidth - paddingRight - child.width)
                        )
                    }
                    else -> {
                        val leftTime = getVideoProgressByPositioin(leftHandler.left)
                        if (leftTime != startTime) {
                            // Same rounding down to a multiple of 100000 as for endTime.
                            startTime = leftTime / 1000 / 100 * 100 * 1000
                            mListener?.onSeekChanged(startTime, endTime)
                        }
                        // 判断左边的seekbar不能比最左侧还靠左,不能比右边的最小间距更靠右
                        max(
                            paddingLeft,
                            min(left, rightHandler.left - child.width - minRange)
                        )
                    }
                }
            }

            override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
                super.onViewReleased(releasedChild, xvel, yvel)

                // Returns touch interception to ancestors once the drag ends.
                requestDisallowInterceptTouchEvent(false)
                mViewDragHelper!!.settleCapturedViewAt(mLeft, mTop)
                invalidate()
                mListener?.onEnd()
            }

        })

    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        allRange = Rect(
            0,
            paddingTop - context.dpToPx(2F), w, h
        )
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // The drag helper decides whether to take the gesture away from the thumbs.
        return mViewDragHelper!!.shouldInterceptTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Every event is fed to the drag helper and claimed, so the rest of the gesture keeps
        // arriving here.
        mViewDragHelper!!.processTouchEvent(event)
        return true
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Children are drawn first, so the track lines are painted over the thumbs.
        super.dispatchDraw(canvas)
        drawShadow(canvas)
    }

    /**
     * Draws three segments on the vertical center: unselected from paddingStart to the left thumb,
     * selected between the thumbs widened by handlePadding at each end, and unselected from the
     * right thumb to the end padding.
     */
    private fun drawShadow(canvas: Canvas) {
        canvas.drawLine(
            paddingStart.toFloat(),
            (height / 2).toFloat(),
            leftHandler.left.toFloat(),
            (height / 2).toFloat(),
            unSelectLinePaint
        )

        canvas.drawLine(
            leftHandler.right.toFloat() - handlePadding,
            (height / 2).toFloat(),
            rightHandler.left.toFloat() + handlePadding,
            (height / 2).toFloat(),
            selectLinePaint
        )

        canvas.drawLine(
            rightHandler.right.toFloat(),
            (height / 2).toFloat(),
            width.toFloat() - paddingEnd,
            (height / 2).toFloat(),
            unSelectLinePaint
        )
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // super.onLayout puts both thumbs back at gravity START on each pass, so the offsets below
        // start from that base every time instead of adding up.
        super.onLayout(changed, left, top, right, bottom)
        var invokeListener = false
        if (initStartTime >= 0) {
            // A pending initial time is used once; later layouts restore from startTime, so a
            // relayout keeps the selection.
            ViewCompat.offsetLeftAndRight(leftHandler, timeToPosition(initStartTime))
            startTime = initStartTime
            initStartTime = -1
            invokeListener = true
        } else {
            ViewCompat.offsetLeftAndRight(leftHandler, timeToPosition(startTime))
        }
        if (initEndTime >= 0) {
            // Caps the right thumb inside the view width: with width 1000 and thumb width 40, a
            // time mapping to 990 is placed at 960.
            ViewCompat.offsetLeftAndRight(
                rightHandler,
                min(timeToPosition(initEndTime), width - rightHandler.width)
            )
            endTime = initEndTime
            initEndTime = -1
            invokeListener = true
        } else {
            ViewCompat.offsetLeftAndRight(
                rightHandler,
                min(timeToPosition(endTime), width - rightHandler.width)
            )
        }

        // Reports only when a pending initial time was applied, not on ordinary relayouts.
        if (invokeListener) {
            mListener?.onSeekChanged(startTime, endTime)
        }

    }

    /**
     * 设置剪辑时间,单位ms
     */
    fun setInitTime(startTime: Long, endTime: Long) {
        // Only stored here; the values take effect at the next layout pass.
        initStartTime = startTime
        initEndTime = endTime
    }

    companion object {

        private val TAG = RangeSeekBarView1::class.java.simpleName
    }
}
