/*
 * A board item view that the user taps to select, drags to move, or resizes by dragging a scale
 * button, all handled in onTouchEvent. Position and size live in the parent BoardView's
 * LayoutParams as fractions of the board size, so each move edits those fractions and requests
 * layout. While moving, the item's bounds are tested against the board's guide lines, which snap
 * the item and shift its anchor to match. Ending a drag calls the position listener, a plain tap
 * toggles selection, and two quick taps call the double-tap listener when canDoubleTap is on.
 */
package com.garlenia.weclip.ui.main.boardview

import android.content.Context
import android.graphics.PointF
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs
import kotlin.math.hypot

/**
 * @describe 可拖动的ViewGroup
 */
private typealias OnTapListener = (DragableBoardItem, Boolean) -> Unit
private typealias OnDoubleTapListener = (DragableBoardItem) -> Unit

open class DragableBoardItem(context: Context) : FrameLayout(context) {

    init {
        // FrameLayout skips onDraw by default; clearing that flag lets this view's onDraw run.
        setWillNotDraw(false)
    }

    private val dragHelper = DragHelper()

    /**
     * Raw screen coordinates of the last handled event; they stay put while a move is within the
     * touch slop, so the first real move carries the whole offset since the down.
     */
    private var lastX: Float = 0.toFloat()
    private var lastY: Float = 0.toFloat()

    /**
     * Item bounds in parent coordinates, copied at each down and then offset by drags and
     * guide-line snaps.
     */
    private var currentRect = RectF()

    /**
     * Set once a move passes the touch slop; decides whether the gesture ends as a drag or as a
     * tap.
     */
    private var isMoved: Boolean = false

    /**
     * Chosen at the down and kept for the whole gesture.
     */
    private var isInScaleButton: Boolean = false//是否处在缩放按钮内部

    /**
     * lateinit: must be set through onPositionChange before any drag ends, or the access throws.
     */
    private lateinit var onPositionChangeListener: (DragableBoardItem) -> Unit

    /** 监听位置改变 */
    fun onPositionChange(listener: (DragableBoardItem) -> Unit) {
        onPositionChangeListener = listener
    }

    private var isDoubleTap: Boolean = false

    /**
     * Event time of the last up that ended a plain tap; it starts at 0, so the first down never
     * counts as a double tap.
     */
    private var lastUpTime = 0L
    /**
     * Off by default, so double taps are only detected once a caller turns this on.
     */
    var canDoubleTap = false

    override fun onTouchEvent(e: MotionEvent): Boolean {
        // 多指操作,不处理
        if (e.actionIndex > 0) {
            return false
        }

        // The parent must be a BoardView; the cast throws otherwise.
        val boardView = parent as BoardView
        val scaleButtonRect = getScaleButtonRect()
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = e.rawX
                lastY = e.rawY

                isMoved = false

                isDoubleTap = false

                // A down that follows the last tap's up within the double-tap window is consumed
                // as a double tap and skips the drag setup below.
                if (canDoubleTap && isConsideredDoubleTap(lastUpTime, e.eventTime)) {
                    isDoubleTap = true
                    onDoubleTap()
                    return true
                }

                if (isSelected) {
                    // A selected item stops the board from intercepting the gesture, so the drag
                    // stays with the item.
                    boardView.requestDisallowInterceptTouchEvent(true)
                }
                currentRect.set(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())
                // scaleButtonRect is compared with raw coordinates, so subclasses must return it
                // in screen coordinates.
                isInScaleButton = scaleButtonRect != null && scaleButtonRect.contains(e.rawX, e.rawY)
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = e.rawX - lastX
                val dy = e.rawY - lastY

                val touchSlop = ViewConfiguration.get(context)
                // Until the slop is passed, an unselected item never drags and small moves are
                // ignored; after that the check is skipped for the rest of the gesture.
                if (!isMoved) {
                    if (!isSelected) {
                        return false
                    }
                    if (abs(dx) < touchSlop.scaledTouchSlop && abs(dy) < touchSlop.scaledTouchSlop) {
                        return false
                    }
                    isMoved = true
                }
                val lp = layoutParams as BoardView.LayoutParams
                if (!isInScaleButton) {
                    // Example: on a 1000 px wide board a 20 px move adds 0.02 to anchorXPercent.
                    lp.anchorXPercent += dx / boardView.width
                    lp.anchorYPercent += dy / boardView.height

                    currentRect.offset(dx, dy)
                    val trect = currentRect
                    // Each touched line shifts trect so the matching edge or center lands on the
                    // line, and adds the same shift to the anchor; trect is currentRect, so the
                    // snap carries into later moves. Example: line.x 50 and trect.left 45 give a 5
                    // px shift right.
                    boardView.guideLineContainer.checkTouch(trect) { line ->
                        val trans: PointF
                        when (line) {
                            is VLLeft -> {
                                trans = PointF(line.x - trect.left, 0f)
                            }
                            is VLRight -> {
                                trans = PointF(line.x - trect.right, 0f)
                            }
                            is VLCenter -> {
                                // 竖直中间
                                trans = PointF(line.x - trect.centerX(), 0f)
                            }
                            is HLTop -> {
                                // 顶部
                                trans = PointF(0f, line.y - trect.top)
                            }
                            is HLCenter -> {
                                // 水平中间
                                trans = PointF(0f, line.y - trect.centerY())
                            }
                            else -> {
                                // 底部
                                trans = PointF(0f, line.y - trect.bottom)
                            }
                        }
                        trect.offset(trans.x, trans.y)
                        lp.anchorXPercent += trans.x / boardView.width
                        lp.anchorYPercent += trans.y / boardView.height
                    }
                    boardView.requestLayout()
                } else {
                    // anchorX/Y 缩放中心
                    val boardLoc = IntArray(2).also { boardView.getLocationOnScreen(it) }
                    // Scale center in screen coordinates: the board's screen position plus the
                    // anchor fractions times its size.
                    val anchorX = boardLoc[0] + lp.anchorXPercent * boardView.width
                    val anchorY = boardLoc[1] + lp.anchorYPercent * boardView.height
                    // 当前边长
                    val right = scaleButtonRect!!.right
                    val bottom = scaleButtonRect.bottom
                    // Offset from the finger to the button corner at the last event; the new
                    // corner is taken as the new finger position plus this offset.
                    val padding = right - lastX
                    val paddingY = bottom - lastY
                    val radio = hypot(right.toDouble() - anchorX, bottom.toDouble() - anchorY)
                    // Scale factor is the new corner-to-anchor distance over the old one. Example:
                    // anchor (500,500), corner (600,500), finger moves 10 px right: 110 / 100 =
                    // 1.1.
                    val nowRadio = hypot((padding + e.rawX).toDouble() - anchorX, (paddingY + e.rawY).toDouble() - anchorY) / radio
                    lp.widthPercent *= nowRadio.toFloat()
                    lp.heightPercent *= nowRadio.toFloat()
                    getContent()?.let { c ->
                        val radio2 = (lp.widthPercent * boardView.width - getPadding() * 2) / c.width //总比例(宽高相同)
                        c.scaleX = radio2
                        c.scaleY = radio2
                    }
                }

                // Reassigning layoutParams requests a new layout with the edited fractions.
                layoutParams = lp
                lastX = e.rawX
                lastY = e.rawY
            }
            else -> {
                // Every end action lands here, cancel included.
                if (isMoved) {
                    // 已经缩放|移动过
                    boardView.guideLineContainer.hide()
                    boardView.invalidate()
                    onPositionChangeListener(this)
                } else if (!isDoubleTap) {
                    // 没有缩放移动,只是点击事件
                    // 点击事件为了区分双击事件|响应延迟较大,为了保证拖动时候不触发,最后判断
                    if (e.actionMasked == MotionEvent.ACTION_UP) {
                        onTap(boardView)
                    }
                    lastUpTime = e.eventTime
                }
            }
        }
        return true
    }

    /**
     * Takes millisecond event times. Example with a 300 ms timeout: a 200 ms gap is a double tap,
     * a 400 ms gap is too slow and a 30 ms gap is under the 40 ms floor.
     */
    fun isConsideredDoubleTap(firstUp: Long, secondDown: Long): Boolean {
        // 两次按下时间太长
        val singleTap = secondDown - firstUp
        if (singleTap > ViewConfiguration.getDoubleTapTimeout()) {
            return false
        }

        // 第二次按下的时间太短，可能是由于抖动产生的，忽略掉事件
        if (singleTap < 40) {
            return false
        }

        return true
    }

    private fun onTap(parent: BoardView) {
        // Each tap flips selection and reports the new state; onTapListener must be set before the
        // first tap.
        isSelected = !isSelected
        parent.invalidate()
        onTapListener(this, isSelected)
    }

    private fun onDoubleTap() = onDoubleTapListener(this)

    lateinit var onTapListener: OnTapListener
    /**
     * lateinit: must be set before canDoubleTap is turned on.
     */
    lateinit var onDoubleTapListener: OnDoubleTapListener

    /**
     * Subtracted from both sides of the width when scaling content.
     */
    open fun getPadding(): Int = 0

    /**
     * Null means scaling only changes the layout fractions, with no content scaleX or scaleY.
     */
    open fun getContent(): View? = null

    open fun showSelectedState(selected: Boolean) {}//子类重写来显示已选中状态
    protected open fun getScaleButtonRect(): RectF? = null//子类重写以提供缩放按钮区域

    /**
     * 拖动帮助
     */
    private class DragHelper {
    }
}
