/*
 * A custom View that draws a connector tail, which is a thin line ending in a round dot, in one of
 * four layouts chosen by type. onMeasure sizes the view exactly from dotSize and the line lengths
 * for that layout, whatever the parent offers. draw then paints the line and dot into those bounds
 * with one shared paint. type and topToBottomLineLength are read in both passes, and nothing here
 * calls requestLayout when they change, so set them before layout.
 */
package com.garlenia.jper.ui.dialog.record_guide

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import com.selnovan.jinux.baselibaray.utils.dpToPx
import com.garlenia.jper.R

class GuideTailView : View {

    constructor(context: Context) : super(context)
    constructor(context: Context, attributes: AttributeSet) : super(context, attributes)

    fun setColor(colorInt: Int) {
        // resources.getColor expects a color resource id, so the argument must be an R.color id
        // rather than an ARGB value.
        paint.color = resources.getColor(colorInt)
    }

    /**
     * 圆点直径
     */
    val dotSize = dpToPx(6f)

    /**
     * 线的宽度
     */
    val lineWidth = dpToPx(1f)

    /**
     * 从上到下时，行的长度
     */
    var topToBottomLineLength = dpToPx(20f)

    /**
     * The pair gives the horizontal run on each side of the centre first, then the vertical drop
     * at which the line turns sideways. For example, at 2 px per dp, 72 and 56 give a width of
     * 72*2+12=156 and a height of 56+6=62.
     */
    val topToLeftLineLength = dpToPx(36f) to dpToPx(28f)
    /**
     * Read only by onMeasure; drawing the UP_TO_RIGHT layout reads topToLeftLineLength.
     */
    val topToRightLineLength = dpToPx(36f) to dpToPx(28f)

    /**
     * Paint keeps its default fill style, so drawCircle gives a solid dot, while strokeWidth sets
     * the line thickness.
     */
    val paint = Paint().apply {
        color = resources.getColor(R.color.white)
        strokeWidth = lineWidth.toFloat()
    }

    var type: Type = Type.UP_TO_DOWN

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w: Int
        val h: Int
        when (type) {
            Type.UP_TO_DOWN -> {
                w = dotSize
                h = dotSize / 2 + topToBottomLineLength
            }
            Type.UP_TO_LEFT -> {
                w = (topToLeftLineLength.first * 2) + dotSize
                h = topToLeftLineLength.second + (dotSize / 2)
            }
            Type.UP_TO_RIGHT -> {
                w = (topToRightLineLength.first * 2) + dotSize
                h = topToRightLineLength.second + (dotSize / 2)
            }
            Type.DOWN_TO_UP -> {
                w = dotSize
                h = dotSize / 2 + topToBottomLineLength
            }
            else -> {
                w = 0
                h = 0
            }
        }
        // EXACTLY specs make the default measuring store w and h unchanged. For example,
        // UP_TO_DOWN at 2 px per dp gives 12 wide and 6+40=46 high.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY)
        )
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        when (type) {
            Type.UP_TO_DOWN -> {
                // The line runs from the top centre down to topToBottomLineLength, and the dot is
                // centred at its end. The extra dotSize/2 of height leaves room for the dot's
                // lower half.
                canvas.drawLine(
                    width / 2.toFloat(),
                    0F,
                    width / 2.toFloat(),
                    topToBottomLineLength.toFloat(),
                    paint
                )

                canvas.drawCircle(
                    width / 2.toFloat(), topToBottomLineLength.toFloat(),
                    dotSize / 2.toFloat(), paint
                )
            }

            Type.UP_TO_LEFT -> {
                canvas.drawLine(
                    width / 2.toFloat(),
                    0F,
                    width / 2.toFloat(),
                    topToLeftLineLength.second.toFloat(),
                    paint
                )
                // The horizontal leg runs from the dot centre at x=dotSize/2 back to the vertical
                // line, so the dot sits at the far left edge.
                canvas.drawLine(
                    dotSize / 2.toFloat(),
                    topToLeftLineLength.second.toFloat(),
                    width / 2.toFloat(),
                    topToLeftLineLength.second.toFloat(),
                    paint
                )
                canvas.drawCircle(
                    dotSize / 2.toFloat(), topToLeftLineLength.second.toFloat(),
                    dotSize / 2.toFloat(), paint
                )
            }

            Type.UP_TO_RIGHT -> {
                canvas.drawLine(
                    width / 2.toFloat(),
                    0F,
                    width / 2.toFloat(),
                    topToLeftLineLength.second.toFloat(),
                    paint
                )
                // dotSize / 2.toFloat() is evaluated first, so the end x is width minus the dot
                // radius; for a width of 156 at 2 px per dp, that is 150.
                canvas.drawLine(
                    width / 2.toFloat(),
                    topToLeftLineLength.second.toFloat(),
                    width - dotSize / 2.toFloat(),
                    topToLeftLineLength.second.toFloat(),
                    paint
                )
                canvas.drawCircle(
                    width - dotSize / 2.toFloat(),
                    topToLeftLineLength.second.toFloat(), dotSize / 2.toFloat(), paint
                )
            }

            Type.DOWN_TO_UP -> {
                // The dot sits at the top and the line runs down from its centre to
                // topToBottomLineLength + dotSize/2, which equals the measured height.
                canvas.drawCircle(
                    width / 2.toFloat(), dotSize / 2.toFloat(),
                    dotSize / 2.toFloat(), paint
                )
                //从圆点的中心开始画
                canvas.drawLine(
                    width / 2.toFloat(),
                    dotSize / 2.toFloat(),
                    width / 2.toFloat(),
                    topToBottomLineLength + dotSize / 2.toFloat(),
                    paint
                )
            }
        }
    }

}
