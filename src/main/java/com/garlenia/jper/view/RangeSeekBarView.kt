/*
 * Provides a trimming bar with two image handles that are dragged sideways to pick a start and end
 * time within a video's duration. Touch events go to a ViewDragHelper. Its callback keeps the
 * handles at least the pixel width of minDuration apart and turns handle positions into times. It
 * reports them to an OnSeekListener as onStart, then onSeekChanged, then onEnd. Before the
 * children are drawn, the area outside the handles is dimmed, a thin frame joins the handles, and
 * time labels are drawn above them.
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
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.customview.widget.ViewDragHelper

import com.selnovan.jinux.baselibaray.utils.dpToPx
import com.garlenia.jper.R
import com.garlenia.jper.fragment.toTime

import kotlin.math.max
import kotlin.math.min

class RangeSeekBarView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet?,
    defStyle: Int = 0
) :
    FrameLayout(context, attr, defStyle) {
    companion object {
        private val TAG = RangeSeekBarView::class.java.simpleName
    }

    private lateinit var leftHandler: ImageView
    private lateinit var rightHandler: ImageView

    private var mViewDragHelper: ViewDragHelper? = null
    /**
     * Total length in the same units as startTime and endTime; it stays 0 until setVideoDuration
     * runs, and then every computed progress is 0.
     */
    private var videoDuration: Long = 0
    /**
     * Smallest allowed selection length, which getMinRange turns into a pixel gap.
     */
    var minDuration: Long = 0

    /**
     * Selected bounds, stored after rounding down by fmtTime.
     */
    private var startTime: Long = 0
    private var endTime: Long = 0

    fun getVideoDuration(): Long {
        return videoDuration
    }

    /**
     * Sets endTime to the rounded duration at once, but updates the end label in a posted runnable
     * that runs later on the UI thread and then redraws.
     */
    fun setVideoDuration(duration: Long) {
        videoDuration = duration
        endTime = fmtTime(duration)
        post {
            endTimeText = videoDuration.toTime()
            invalidate()
        }
    }

    private var startTimeText: String = "00:00"
    private var endTimeText: String = ""
    private val mMaskPaint: Paint
    private val mLinePaint: Paint

    private val mHandlerTimeTextPaint: Paint

    private lateinit var allRange: Rect

    val lineWidth = dpToPx(1f)

    /**
     * Maps a pixel offset to a time by its share of the width inside the horizontal padding; with
     * width 1000, no padding and duration 60000, pos 250 gives 15000.
     */
    private fun getVideoProgressByPositioin(pos: Int): Long {
        return (pos.toFloat() / (width - paddingStart - paddingEnd) * videoDuration).toLong()
    }

    /**
     * Reverse of the position-to-time scale: minDuration 5000 of a 60000 duration over 1200 px of
     * usable width gives a 100 px gap.
     */
    private fun getMinRange(): Int {
        return (minDuration.toFloat() / videoDuration * (width - paddingStart - paddingEnd)).toInt()
    }

    var mListener: OnSeekListener? = null

    init {
        mMaskPaint = Paint().apply {
            val shadowColor = ContextCompat.getColor(context, R.color.shadow_color)
            isAntiAlias = true
            color = shadowColor
            // An alpha of 177 out of 255 leaves the dimmed area partly see-through.
            alpha = 177
        }

        mLinePaint = Paint().apply {
            val shadowColor = ContextCompat.getColor(context, R.color.white)
            isAntiAlias = true
            color = shadowColor
            alpha = 255
        }

        mHandlerTimeTextPaint = Paint().apply {
            color = ContextCompat.getColor(context, R.color.color_777777)
            // Text size is in pixels.
            textSize = 36f
            isAntiAlias = true
        }
        init()
    }


    /**
     * The left handle starts at the left edge and the right handle at the right edge, and each
     * wraps its image size.
     */
    private fun init() {
        leftHandler = ImageView(context).apply {
            setImageResource(R.mipmap.ic_slide_handle_left)
            val params =
                LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            params.gravity = Gravity.START
            layoutParams = params
            addView(this)
        }

        rightHandler = ImageView(context).apply {
            setImageResource(R.mipmap.ic_slide_handle_right)
            val params =
                LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            params.gravity = Gravity.END
            layoutParams = params
            addView(this)
        }

        mViewDragHelper = ViewDragHelper.create(this, object : ViewDragHelper.Callback() {

            // Either handle can be captured, and each capture calls onStart.
            override fun tryCaptureView(child: View, pointerId: Int): Boolean {
                mListener?.onStart()
                return true
            }

            override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
                // Keeps both handles pinned vertically at the top padding.
                return paddingTop
            }

            private var mTop = 0
            private var mLeft = 0

            // Records where the handle was when grabbed; onViewReleased asks the helper to settle
            // it at that spot.
            override fun onViewCaptured(capturedChild: View, activePointerId: Int) {
                super.onViewCaptured(capturedChild, activePointerId)
                mLeft = capturedChild.left
                mTop = capturedChild.top
            }

            // The time is read from the handle's current left, before the position returned here
            // is applied.
            override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
                postInvalidate()

                if (child == rightHandler) {
                    val progress = getVideoProgressByPositioin(rightHandler.left)
                    // The raw progress is compared with the rounded stored value, so the listener
                    // and label update whenever the two differ.
                    if (progress != endTime) {
                        endTime = fmtTime(progress)
                        mListener?.onSeekChanged(startTime, endTime)
                        endTimeText = endTime.toTime()
                    }
                    // The right handle stays at least getMinRange pixels past the left handle's
                    // right edge and inside the right padding; if the two limits conflict, max
                    // lets the lower limit win.
                    return max(
                        leftHandler.right + getMinRange(),
                        min(left, measuredWidth - paddingRight - child.width)
                    )
                } else {
                    val progress = getVideoProgressByPositioin(leftHandler.left)
                    if (progress != startTime) {
                        startTime = fmtTime(progress)
                        mListener?.onSeekChanged(startTime, endTime)
                        startTimeText = startTime.toTime()
                    }
                    // The left handle stays inside the left padding and leaves getMinRange pixels
                    // before the right handle.
                    return max(
                        paddingLeft,
                        min(left, rightHandler.left - child.width - getMinRange())
                    )
                }
            }

            override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
                super.onViewReleased(releasedChild, xvel, yvel)
                mViewDragHelper!!.settleCapturedViewAt(mLeft, mTop)
                invalidate()
                mListener?.onEnd()
            }
        })
    }

    // Rounds down to a multiple of 100000
    private fun fmtTime(time: Long): Long {
        // Integer division drops each remainder, so 123456 becomes 123, then 1, then 100, then
        // 100000.
        return time / 1000 / 100 * 100 * 1000
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // allRange spans the whole width down to the bottom, starting 2 dp above the top padding;
        // drawShadow reads this lateinit field, so drawing depends on a size change having run
        // first.
        allRange =
            Rect(0, paddingTop - context.dpToPx(2f), w, h)
    }

    override fun onInterceptHoverEvent(event: MotionEvent): Boolean {
        return super.onInterceptHoverEvent(event)
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // Lets the drag helper take the gesture away from the children once it sees a drag.
        return mViewDragHelper!!.shouldInterceptTouchEvent(event)
    }


    /**
     * Returning true keeps the rest of the gesture coming here, so the helper sees every move.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        mViewDragHelper!!.processTouchEvent(event)
        return true
    }

    override fun dispatchDraw(canvas: Canvas) {
        // The dimming and frame are drawn first so the handle images paint over them.
        drawShadow(canvas)
        super.dispatchDraw(canvas)
    }

    private fun drawShadow(canvas: Canvas) {
        // The frame and the dimmed areas extend 4 dp under the handles so no gap shows at their
        // edges.
        val offset = dpToPx(4f)
        // The top and bottom frame lines are lineWidth thick and run between the handles along the
        // left handle's top and bottom.
        canvas.drawRect(
            (leftHandler.right - offset).toFloat(),
            leftHandler.top.toFloat(),
            (rightHandler.left + offset).toFloat(),
            leftHandler.top.toFloat() + lineWidth,
            mLinePaint
        )
        canvas.drawRect(
            (leftHandler.right - offset).toFloat(),
            leftHandler.bottom.toFloat() - lineWidth,
            (rightHandler.left + offset).toFloat(),
            leftHandler.bottom.toFloat(),
            mLinePaint
        )

        // Dims from under the right handle to the right edge; the next rect dims from the left
        // edge to under the left handle.
        canvas.drawRect(
            (rightHandler.right - offset).toFloat(),
            allRange.top.toFloat(),
            allRange.right.toFloat(),
            allRange.bottom.toFloat(),
            mMaskPaint
        )

        canvas.drawRect(
            allRange.left.toFloat(),
            allRange.top.toFloat(),
            (leftHandler.left + offset).toFloat(),
            allRange.bottom.toFloat(),
            mMaskPaint
        )
        // Each label sits one text height above its handle, centred on the handle's left edge; the
        // start label is kept at x 0 or more, and the end label is kept from running past the
        // right edge.
        canvas.drawText(
            startTimeText,
            max(0f, leftHandler.left - mHandlerTimeTextPaint.measureText(startTimeText) / 2),
            leftHandler.top - mHandlerTimeTextPaint.textSize,
            mHandlerTimeTextPaint
        )

        canvas.drawText(
            endTimeText,
            min(
                width - mHandlerTimeTextPaint.measureText(endTimeText),
                rightHandler.left - mHandlerTimeTextPaint.measureText(endTimeText) / 2
            ),
            rightHandler.top - mHandlerTimeTextPaint.textSize,
            mHandlerTimeTextPaint
        )
    }


    /**
     * onSeekChanged gets the rounded start and end each time a drag step changes one of them.
     */
    interface OnSeekListener {
        fun onStart()
        fun onSeekChanged(start: Long, end: Long)
        fun onEnd()
    }
}
