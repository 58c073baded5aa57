/*
 * Shows a horizontally scrolling strip of video clips, one inflated item per TimelineVideo, and
 * reports taps, scrolling, selection and drag reordering to an ActionListener. setData creates a
 * ViewHolder for each clip and adds its root to thumb_layout in the same order, so viewHolders
 * positions match child positions. During a drag, the item views are moved live in thumb_layout,
 * and viewHolders is reordered only on drop or drag end. Scroll offsets are converted between full
 * item widths and thumbnail-strip widths, so the reported scroll fraction and the seek target
 * count only the strips.
 */
package com.garlenia.jper.view

import android.content.ClipData
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.util.Log
import android.view.DragEvent
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.view.children

import com.selnovan.jinux.baselibaray.utils.dpToPx
import com.selnovan.jinux.baselibaray.utils.getScreenWidth
import com.selnovan.jinux.baselibaray.utils.inflate
import com.garlenia.jper.base.interfaces.OnFrameScrollListener
import com.garlenia.jper.ui.edit.transitions.TransitionsType
import com.garlenia.jper.ui.edit.transitions.getTransitionsCheckedIcon
import com.garlenia.jper.utils.formatDuration
import com.garlenia.jper.view.VideoTimeline.TimelineVideo
import com.garlenia.jper.view.timeline.ExpandableThumbLineView
import com.garlenia.tweek.R

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.multiplevideo_item.view.*
import kotlinx.android.synthetic.main.multiplevideolineview.view.*

class MultipleVideoLineView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    var mActionListener: ActionListener? = null
    // Kept in the same order as the children of thumb_layout. During a drag the views move first,
    // and this list catches up when the drag is committed.
    val viewHolders = mutableListOf<ViewHolder>()

    // Width of the band near each screen edge where a drag auto-scrolls the strip.
    private val DRAG_SCREEN_EDGE = context.dpToPx(40f)
    private val screenWidth = getScreenWidth(context)

    // Runs from the init block during construction. Padding thumb_layout by half the screen width
    // on both sides lets the first and last clips reach the middle of the screen; for example, a
    // 1080px screen gives 540px of padding on each side.
    fun init(context: Context?) {
        inflate(R.layout.multiplevideolineview)
        val padding = getScreenWidth(context!!) / 2
        thumb_layout.setPadding(
            padding, thumb_layout.paddingTop,
            padding, thumb_layout.paddingBottom
        )
        scroll_view.scrollTo(padding, 0)

        scroll_view.setScrollViewListener(onFrameScrollListener)
        thumb_layout.setOnDragListener(dragListen)

    }

    // One listener is shared by every item. thumbLineView and img_transition carry their
    // ViewHolder in their tag, set in createHolder. Tapping the selected clip deselects it, and
    // tapping any other clip selects it and clears the rest, so at most one clip is selected.
    private val onClickListener = View.OnClickListener { view ->
        when (view.id) {
            R.id.img_add_mp4 -> {
                mActionListener?.onAddClick()
            }
            R.id.thumbLineView -> {
                val holder = view.tag as ViewHolder
                val isInSelect = holder.containerView.thumbLineView.isInSelect()
                if (isInSelect) {
                    holder.containerView.thumbLineView.setInSelect(false)
                } else {
                    viewHolders.forEach {
                        if (holder == it) {
                            it.containerView.thumbLineView.setInSelect(true)
                        } else {
                            it.containerView.thumbLineView.setInSelect(false)
                        }
                    }
                }
                // The index is the holder's position in viewHolders, which reflects any committed
                // drag reorder.
                mActionListener?.onSelectedFragment(viewHolders.indexOf(holder), !isInSelect)
            }
            R.id.img_transition -> {
                val holder = view.tag as ViewHolder
                mActionListener?.onTransitionClick(viewHolders.indexOf(holder))
            }
        }
    }

    // Converts scrollX into an offset over the strips and divides it by the total strip width. For
    // example, with two items 300px wide holding 250px strips, scrollX 400 maps to 250 + 100 =
    // 350, which gives 350 / 500 = 0.7.
    private val onFrameScrollListener = object : OnFrameScrollListener {
        override fun onScrollChanged(scrollX: Int) {
            var scrollPosition = fromAbsOffset(scrollX)
            mActionListener?.onScroll(scrollPosition.toFloat() / getVideoTimelineWidth())

        }
    }

    // The list must not be empty, because last() throws on an empty list. Earlier items are
    // removed only if holders already exist. The last item shows the add button in place of its
    // transition button.
    fun setData(list: List<TimelineVideo>, onCropUp: (TimelineVideo) -> Unit) {
        if (viewHolders.size > 0) {
            thumb_layout.removeAllViews()
            viewHolders.clear()
        }
        list.forEach { video ->
            createHolder(video, onCropUp).also {
                viewHolders.add(it)
                thumb_layout.addView(it.containerView)
            }
        }
        viewHolders.last().let {
            it.containerView.img_add_mp4.visibility = View.VISIBLE
            it.containerView.img_transition.visibility = View.GONE
        }

    }

    // Items are inflated without a parent, with the add button hidden and the transition button
    // shown; setData then adjusts the last item. The long-press tag is the ViewHolder, so both
    // CharSequence casts give null and the ClipData carries no text. The drag is tracked by x
    // positions, not by clip data.
    private fun createHolder(timelineVideo: TimelineVideo, onCropUp: (TimelineVideo) -> Unit): ViewHolder {
        val rootView = View.inflate(context, R.layout.multiplevideo_item, null)
        return ViewHolder(rootView).apply {
            containerView.thumbLineView.tag = this
            containerView.thumbLineView.onCropUp = onCropUp
            containerView.thumbLineView.parentTimeLine = scroll_view
            containerView.thumbLineView.setVideo(timelineVideo)
            containerView.thumbLineView.setOnDDClickListener(onClickListener)
            containerView.thumbLineView.setOnLongClickListener { v ->
                val tag = v.tag as? CharSequence
                v.startDrag(ClipData.newPlainText(tag, v.tag as? CharSequence), MyDragShadowBuilder(v), null, 0)
                true
            }

            containerView.img_add_mp4.visibility = View.GONE
            containerView.img_add_mp4.setOnClickListener(onClickListener)

            containerView.img_transition.visibility = View.VISIBLE
            containerView.img_transition.setOnClickListener(onClickListener)
            containerView.img_transition.tag = this
            containerView.img_transition.setImageResource(getTransitionsCheckedIcon(timelineVideo.transitionType))

            containerView.thumbLineView.setInSelect(timelineVideo.isSelected)

            mediaBean = timelineVideo
        }
    }

    // For example, currentTime 3000 of 6000 gives 0.5, and 0.5 of 500px of strips is 250.
    // toAbsOffset maps 250 to scrollX 250, since the first strip ends exactly at its item's offset
    // 250.
    fun setCurrentTime(currentTime: Long, duration: Long) {
        val percent = currentTime.toFloat() / duration
        val currentScrollX = toAbsOffset((percent * getVideoTimelineWidth()).toInt())
        scroll_view.smoothScrollTo(currentScrollX, 0)
    }
    // Assigned in ACTION_DRAG_STARTED; reading it before any drag has started throws.
    private lateinit var currentDragView: View
    private var startDragViewIndex = 0
    private var currentDragViewNewIndex = 0

    // x is in thumb_layout coordinates. The bounds are inclusive, so at a shared edge the earlier
    // child wins. Over the padding no child matches and the result is null.
    fun findViewAtX(x: Int): View? {
        return thumb_layout.children.filter { x >= it.left && x <= it.right }.firstOrNull()
    }

    // Attached to thumb_layout, so event.x is in its coordinates. DRAG_STARTED expects a child
    // under the start x, or the !! throws.
    private val dragListen = View.OnDragListener { view, event ->
        when (event.action) {
            DragEvent.ACTION_DRAG_STARTED -> {
                val x = event.x.toInt()
                currentDragView = findViewAtX(x)!!
                currentDragView.alpha = 0.5f
                startDragViewIndex = thumb_layout.indexOfChild(currentDragView)
                currentDragViewNewIndex = startDragViewIndex
                true
            }
            // Both DROP and DRAG_ENDED commit the move. Whichever runs first sets
            // startDragViewIndex to the new index, so the other sees no change and positionChanged
            // fires once.
            DragEvent.ACTION_DRAG_ENDED -> {
                currentDragView.alpha = 1f
                if (currentDragViewNewIndex != startDragViewIndex) {
                    val mp4bean = viewHolders.removeAt(startDragViewIndex)
                    viewHolders.add(currentDragViewNewIndex, mp4bean)
                    mActionListener?.positionChanged(startDragViewIndex, currentDragViewNewIndex)
                    startDragViewIndex = currentDragViewNewIndex
                }
                true
            }
            DragEvent.ACTION_DROP -> {
                if (currentDragViewNewIndex != startDragViewIndex) {
                    val mp4bean = viewHolders.removeAt(startDragViewIndex)
                    viewHolders.add(currentDragViewNewIndex, mp4bean)
                    mActionListener?.positionChanged(startDragViewIndex, currentDragViewNewIndex)
                    startDragViewIndex = currentDragViewNewIndex
                }
                true
            }
            DragEvent.ACTION_DRAG_ENTERED -> true
            // Views are moved inside onDragLocation; here only the latest target index is
            // recorded.
            DragEvent.ACTION_DRAG_LOCATION -> {
                onDragLocation(event.x.toInt(), currentDragView) { newIndex ->
                    currentDragViewNewIndex = newIndex

                }
                true
            }
            else -> {
                // Actions not handled above, such as ACTION_DRAG_EXITED, are logged and answered
                // with false.
                Log.e("DragDrop Example", "Unknown action type received by OnDragListener.")
                false
            }
        }
    }

    init {
        init(context)
    }

    private fun onDragLocation(x: Int, currentDragView: View, onIndexChange: (Int) -> Unit) {
        //滚动
        val inParentX = x - scroll_view.scrollX
        // Subtracting scrollX gives the drag position on screen. Entering an edge band scrolls by
        // how far the band was entered; for example, with a 120px band, inParentX 50 gives
        // scrollBy(-70).
        if (inParentX < DRAG_SCREEN_EDGE && scroll_view.canScrollHorizontally(-1)) {
            scroll_view.scrollBy(inParentX - DRAG_SCREEN_EDGE, 0)
        }
        if (inParentX > (screenWidth - DRAG_SCREEN_EDGE) && scroll_view.canScrollHorizontally(1)) {
            scroll_view.scrollBy(inParentX - (screenWidth - DRAG_SCREEN_EDGE), 0)
        }
        val intersectView = findViewAtX(x)
        // Dropping on the left half of a view inserts before it, and the right half inserts after
        // it. Nothing moves when the dragged view already sits at that slot.
        if (intersectView != null && intersectView != currentDragView) {
            val index = thumb_layout.indexOfChild(intersectView)
            val leftHalf = isAtLeftHalf(intersectView, x)
            val newIndex = if (leftHalf) index else index + 1
            if (thumb_layout.getChildAt(newIndex) != currentDragView) {
                // The last child is remembered before the move so the add button can follow
                // whichever view ends up last.
                val lasetView = thumb_layout.children.last()
                thumb_layout.removeView(currentDragView)
                // The index is recomputed after removeView because removing the dragged view
                // shifts every later child left. For example, with A, B, C and A dropped on B's
                // right half, removal leaves B, C, B is now at 0, insertion goes to 1, and the
                // order becomes B, A, C.
                val insertIndex = Math.max(thumb_layout.indexOfChild(intersectView) + (if (leftHalf) 0 else 1), 0)
                thumb_layout.addView(currentDragView, insertIndex)
                with(thumb_layout.children.last()) {
                    if (lasetView != this) {
                        findViewById<ImageView>(R.id.img_add_mp4).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.img_transition).visibility = View.GONE
                        lasetView.findViewById<ImageView>(R.id.img_add_mp4).visibility = View.GONE
                        lasetView.findViewById<ImageView>(R.id.img_transition).visibility = View.VISIBLE
                    }
                }
                onIndexChange.invoke(insertIndex)
            }
        }
    }

    // Uses a strict comparison, so the exact middle counts as the right half. For example, with
    // width 300 and left 600, x 749 is left and x 750 is right.
    private fun isAtLeftHalf(intersectView: View, x: Int) = (x - intersectView.left) < (intersectView.width / 2)

    fun setCurrentDisplayTime(currentDisplayTime: Long) {
        // Integer division truncates to whole seconds before formatting, so 1999 ms shows as 1.
        val m = currentDisplayTime / 1000
        time.text = formatDuration(m)
    }

    // Counts only the strips, not the add or transition parts of each item. It is 0 before layout.
    private fun getVideoTimelineWidth() = viewHolders.map { it.containerView.thumbLineView.width }.sum()

    // Draws a light-gray rectangle half the size of the view, with the touch point at its centre;
    // a 400x100 view gives a 200x50 shadow touched at (100, 25).
    private class MyDragShadowBuilder(view: View) : View.DragShadowBuilder(view) {
        private val shadow: ColorDrawable = ColorDrawable(Color.LTGRAY)
        override fun onProvideShadowMetrics(size: Point, touch: Point) {
            val _view = getView()
            val width = _view.width / 2
            val height = _view.height / 2
            shadow.setBounds(0, 0, width, height)
            size.set(width, height)
            touch.set(width / 2, height / 2)
        }

        override fun onDrawShadow(canvas: Canvas) {
            shadow.draw(canvas)
        }
    }

    // Clears only the visuals; the listener is not told.
    fun cancelSelectFragment() {
        viewHolders.forEach {
            it.containerView.thumbLineView.setInSelect(false)
        }
    }

    // Down and up are reported for every touch in this view tree before normal dispatch, whether
    // or not a child consumes it. ACTION_CANCEL is not reported.
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                mActionListener?.onTouch()
            }
            MotionEvent.ACTION_UP -> {
                mActionListener?.onUp()
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    // Positions passed to these callbacks are indices in viewHolders.
    interface ActionListener {
        fun onScroll(percent: Float)
        fun onTouch()
        fun onUp()
        fun onAddClick()
        fun onTransitionClick(position: Int)
        fun onSelectedFragment(position: Int, inSelect: Boolean)
        fun positionChanged(from: Int, to: Int)
    }

    // Maps a scroll offset over the item views to an offset over the thumbnail strips only
    private fun fromAbsOffset(absOffset: Int): Int {
        var offset = absOffset
        var sum = 0
        var i = 0
        // Each fully passed item adds its whole strip width. In the item containing the offset,
        // the remainder is capped at the strip width, so a point over the buttons counts as the
        // strip's end. An offset beyond all items returns the total strip width.
        while (i < viewHolders.size) {
            offset -= viewHolders[i].containerView.width
            if (offset > 0) {
                sum += viewHolders[i].containerView.thumbLineView.width
                i++
            } else {
                sum += Math.min(offset + viewHolders[i].containerView.width, viewHolders[i].containerView.thumbLineView.width)
                break
            }
        }
        return sum
    }

    // Maps an offset over the thumbnail strips to a scroll offset over the item views
    private fun toAbsOffset(offset: Int): Int {
        var offset2 = offset
        var sum = 0
        var i = 0
        // This is the inverse walk: each fully passed strip adds its whole item width, and the
        // remainder lands inside the next strip. An offset landing exactly at a strip's end stays
        // in that item.
        while (i < viewHolders.size) {
            offset2 -= viewHolders[i].containerView.thumbLineView.width
            if (offset2 > 0) {
                sum += viewHolders[i].containerView.width
                i++
            } else {
                sum += offset2 + viewHolders[i].containerView.thumbLineView.width
                break
            }
        }
        return sum
    }

    // position indexes viewHolders, and an out-of-range value throws. Only the icon changes.
    fun setTransition(position: Int, type: TransitionsType) {
        viewHolders[position].let {
            it.containerView.img_transition.setImageResource(getTransitionsCheckedIcon(type))
        }
    }

    // Implementing LayoutContainer lets the synthetic accessors, such as
    // containerView.thumbLineView, resolve on the item root. mediaBean is assigned in
    // createHolder.
    class ViewHolder(override val containerView: View) : LayoutContainer {
        lateinit var mediaBean: TimelineVideo
    }
}
