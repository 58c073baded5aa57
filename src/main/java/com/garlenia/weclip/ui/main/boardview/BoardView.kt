/*
 * Places DragableBoardItem children by fractions of the board's own size: each child's
 * LayoutParams give width and height fractions plus an anchor position, and the Anchor value picks
 * which point of the child sits there. onMeasure sizes the board before measuring children so
 * fractions become pixels, and onLayout then positions them. onDraw paints the guide lines, which
 * are sized in onMeasure. addItem routes each item's tap, double-tap and position callbacks to the
 * board's listeners, but taps and double taps are dropped while canOperate is false.
 */
package com.garlenia.weclip.ui.main.boardview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Point
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children

/**
 * 自定义的board,按百分比和锚点摆放子项
 * 1.子项可旋转
 * 2.划线支持
 */
class BoardView : ViewGroup {

    val guideLineContainer: GuideLineContainer = GuideLineContainer()
    var tapListener: ((DragableBoardItem, isSelected: Boolean) -> Unit)? = null
    var doubleTapListener: ((DragableBoardItem) -> Unit)? = null
    var positionChangeListener: ((DragableBoardItem) -> Unit)? = null

    /**
     * When false, taps change neither the selection display nor reach tapListener, but position
     * changes are still forwarded.
     */
    var canOperate:Boolean = true

    constructor(context: Context) : super(context) {
        // ViewGroups skip onDraw by default, and this enables it so the guide lines get painted.
        setWillNotDraw(false)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        setWillNotDraw(false)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Runs after super.onMeasure so measuredWidth and measuredHeight already hold the board
        // size that measureChild multiplies by.
        measureChildren(widthMeasureSpec, heightMeasureSpec)

        guideLineContainer.measure(measuredWidth.toFloat(), measuredHeight.toFloat())
    }

    override fun measureChild(
        child: View,
        parentWidthMeasureSpec: Int,
        parentHeightMeasureSpec: Int
    ) {

        val layoutParams = child.layoutParams as LayoutParams

        val lw: Int
        // A negative percent means wrap content, and the child's width param is overwritten to
        // match.
        if (layoutParams.widthPercent < 0) {
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            lw = ViewGroup.getChildMeasureSpec(
                parentWidthMeasureSpec, paddingLeft + paddingRight,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        } else {
            // With measuredWidth 1080 and widthPercent 0.5, the width is 540, passed on as a fixed
            // size.
            val width = (measuredWidth * layoutParams.widthPercent).toInt()
            layoutParams.width = width

            lw = ViewGroup.getChildMeasureSpec(
                parentWidthMeasureSpec,
                paddingLeft + paddingRight, width
            )
        }
        val lh: Int
        if (layoutParams.heightPercent < 0) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            lh = ViewGroup.getChildMeasureSpec(
                parentHeightMeasureSpec,
                paddingTop + paddingBottom, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        } else {
            val height = (measuredHeight * layoutParams.heightPercent).toInt()
            layoutParams.height = height
            lh = ViewGroup.getChildMeasureSpec(
                parentHeightMeasureSpec,
                paddingTop + paddingBottom, height
            )
        }

        child.measure(lw, lh)

        // Exactly -1 marks a wrap-sized child whose measured size is written back as fractions
        // (270 of 1080 gives 0.25). Later passes then use those fixed percentages. heightPercent
        // is overwritten here too, whatever it held.
        if (layoutParams.widthPercent == -1f) {
            layoutParams.widthPercent = child.measuredWidth.toFloat() / measuredWidth
            layoutParams.heightPercent = child.measuredHeight.toFloat() / measuredHeight
        }

        // Rotation is reapplied from params on every measure pass.
        child.rotation = layoutParams.rotateAngle
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        layoutChildren(l, t, r, b)
    }

    private fun layoutChildren(left: Int, top: Int, right: Int, bottom: Int) {
        val count = childCount
        val w = right - left
        val h = bottom - top

        for (i in 0 until count) {
            val child = getChildAt(i)

            if (child.visibility != GONE) {
                val lp = child.layoutParams as LayoutParams
                val measuredWidth = child.getMeasuredWidth()
                val measuredHeight = child.getMeasuredHeight()

                val childLeftTop = anchorToLeftTop(lp, w, h, measuredWidth, measuredHeight)

                child.layout(
                    childLeftTop.x, childLeftTop.y,
                    childLeftTop.x + measuredWidth, childLeftTop.y + measuredHeight
                )

            }
        }
    }

    private fun anchorToLeftTop(
        lp: LayoutParams, parentWidth: Int, parentHeight: Int,
        mw: Int, mh: Int
    ): Point {

        // With a 1000x800 parent, anchor fractions 0.5/0.5 and a 200x100 child, the anchor is
        // (500,400). CENTER gives left-top (400,350), and RIGHT_BOTTOM gives (300,300).
        val ax = (lp.anchorXPercent * parentWidth).toInt()
        val ay = (lp.anchorYPercent * parentHeight).toInt()
        val p: Point
        when (lp.anchor) {
            Anchor.LEFT_TOP -> p = Point(ax, ay)
            Anchor.RIGHT_TOP -> p = Point(ax - mw, ay)
            Anchor.CENTER -> p = Point(ax - mw / 2, ay - mh / 2)
            Anchor.LEFT_BOTTOM -> p = Point(ax, ay - mh)
            Anchor.RIGHT_BOTTOM -> p = Point(ax - mw, ay - mh)
        }
        return p
    }

    override fun onDraw(canvas: Canvas) {
        guideLineContainer.draw(canvas)
    }

    fun addItem(item: DragableBoardItem, params: LayoutParams) {
        addView(item, params)

        // Overwrites any tap listener already on the item. The board alone updates the selection
        // display here.
        item.onTapListener = { dragItem, isSelected ->

            if(canOperate) {
                dragItem.showSelectedState(isSelected)
                tapListener?.invoke(dragItem, isSelected)
            }
        }

        item.onDoubleTapListener = {
            if (canOperate){
                doubleTapListener?.invoke(it)
            }
        }

        item.onPositionChange {
            positionChangeListener?.invoke(it)
        }
    }

    fun getItems():List<DragableBoardItem> {
        // Casts every child, so any child that is not a DragableBoardItem throws
        // ClassCastException.
        return children.map { it as DragableBoardItem }.toList()
    }


    /**
     * Defaults are zero percents and a CENTER anchor, which measures the child at zero size
     * centered on (0,0). Set percents explicitly, or -1 to wrap content.
     */
    class LayoutParams : ViewGroup.LayoutParams {
        var anchorXPercent: Float = 0.toFloat()
        var anchorYPercent: Float = 0.toFloat()
        var widthPercent: Float = 0.toFloat()
        var heightPercent: Float = 0.toFloat()
        var rotateAngle: Float = 0.toFloat()
        var anchor: Anchor

        constructor() : super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) {
            anchor = Anchor.CENTER
        }
    }

    /**
     * Selects which point of the child is placed at the anchor position.
     */
    enum class Anchor {
        CENTER,
        LEFT_TOP,
        RIGHT_TOP,
        LEFT_BOTTOM,
        RIGHT_BOTTOM
    }
}
