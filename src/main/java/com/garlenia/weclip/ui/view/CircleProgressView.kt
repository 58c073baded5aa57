/*
 * Draws a ring that fills clockwise from the top as progress approaches maxProgress, with rounded
 * caps at both ends of the filled arc. When the view is inflated, the colors and ring thickness
 * come from XML attributes. Setting progress or maxProgress validates the pair and requests a
 * redraw. Each frame is drawn in an offscreen layer: a full disc, a pie slice, a clearing circle
 * that hollows the centre, then the two caps.
 */
package com.garlenia.weclip.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.View
import com.garlenia.jper.R

/**
 *  @Description:
 *        (圆形进度视图)
 */
@Suppress("MemberVisibilityCanBePrivate")
class CircleProgressView : View {

    constructor(context: Context) : super(context) {
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        attributeSet.obtainTypedArray(context, R.styleable.CircleProgressView) {
            // Property initializers run before this body, so the paints exist here. An attribute
            // left out of the XML reads as color 0, which replaces the gray or red default.
            progressBgPaint.color = getColorFromAttr(context, R.styleable.CircleProgressView_bgColor)
            progressPaint.color = getColorFromAttr(context, R.styleable.CircleProgressView_progressColor)
            // 100f applies only to inflated views that omit the attribute; views built in code
            // keep 50f.
            progressWidth = getDimension(R.styleable.CircleProgressView_progressWidth, 100f)
        }
    }

    private val progressBgPaint = Paint().apply {
        color = 0xFF888888.toInt()
        isAntiAlias = true
        style = Paint.Style.FILL_AND_STROKE
    }
    private val progressPaint = Paint().apply {
        color = 0xFFFF0000.toInt()
        isAntiAlias = true
        style = Paint.Style.FILL_AND_STROKE
    }
    private val maskPaint = Paint().apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        isAntiAlias = true
    }

    var progressWidth = 50f
    var progress = 0L
        set(value) {
            field = value
            checkProgress()
            invalidate()
        }
    var maxProgress = 100L
        set(value) {
            field = value
            // Each setter checks at once, so order matters: with progress 80, setting maxProgress
            // to 50 throws.
            checkProgress()
            invalidate()
        }

    private fun checkProgress() {
        if (0 > progress || maxProgress < progress) {
            throw IllegalArgumentException("progress = $progress and maxProgress = $maxProgress")
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Example: progress 25 of 100 gives a sweep of 90 degrees.
        val angle = progress.toFloat() / maxProgress * 360

        // The layer confines the CLEAR mask, so it erases only this view's own disc and slice, not
        // whatever is behind the view.
        val layer = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)

        // draw bg
        val radius = width / 2f
        // All geometry derives from width, so the ring fits only when the height is at least the
        // width.
        val inner = radius - progressWidth
        canvas.drawCircle(radius, radius, radius, progressBgPaint)

        // draw progress
        canvas.drawArc(0f, 0f, width.toFloat(), width.toFloat(), -90f, angle, true, progressPaint)

        // draw mask (挖洞)
        canvas.drawCircle(radius, radius, inner, maskPaint)

        // draw round corner (1上边的小圆)
        canvas.drawCircle(width.toFloat() / 2, progressWidth / 2, progressWidth / 2, progressPaint)
        // Caps sit on the ring's centerline, one at the top start point and one at the sweep end.
        // 2进度部分小圆: the sweep starts at -90 degrees, the top, so this end cap follows the end of
        // the arc. Angle 90 gives radian 0, placing the cap at the right.
        val roundRadius = radius - progressWidth / 2
        // Example: angle 180 gives radian pi/2, so cos is 0 and sin is 1, placing the cap at the
        // bottom.
        val radian = Math.toRadians((angle - 90).toDouble()).toFloat()
        canvas.drawCircle(
                radius + roundRadius * Math.cos(radian.toDouble()).toFloat(),
                radius + roundRadius * Math.sin(radian.toDouble()).toFloat(),
                progressWidth / 2,
                progressPaint
        )
        // Restoring composites the layer, with its hollowed centre, onto the canvas.
        canvas.restoreToCount(layer)
    }
}
