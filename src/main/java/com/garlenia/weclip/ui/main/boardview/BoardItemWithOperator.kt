/*
 * Board item that inflates a layout holding a content container, an operator panel, a delete
 * button and a scale button, and maps the DragableBoardItem hooks onto those views. addContent
 * puts views into the container, getContent returns its first child and getPadding its start
 * margin. The selected state shows or hides the operator panel.
 */
package com.garlenia.weclip.ui.main.boardview

import android.content.Context
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.get
import com.garlenia.jper.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

open class BoardItemWithOperator(context: Context) :
    DragableBoardItem(context) {

    var onDeleteClick: ((BoardItemWithOperator) -> Unit)? = null

    init {
        View.inflate(context, R.layout.layout_board_item_with_operator, this)
        findViewById<View>(R.id.delete).setOnClickListener {
            // The click goes to onDeleteClick, which receives this item, before analytics
            // tracking. Without a handler only the tracking runs.
            onDeleteClick?.invoke(this)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    override fun getScaleButtonRect(): RectF? {
        // Rect is in screen coordinates: a 40x40 button at screen (100,200) gives
        // RectF(100,200,140,240). It is null while the button is hidden.
        return if (findViewById<View>(R.id.scale).visibility == VISIBLE) {
            val rect = Rect()
            val location = IntArray(2)
            findViewById<View>(R.id.scale).getLocationOnScreen(location)
            rect.left = location[0]
            rect.top = location[1]
            rect.right = rect.left + findViewById<View>(R.id.scale).width
            rect.bottom = rect.top + findViewById<View>(R.id.scale).height
            RectF(rect)
        } else {
            null
        }
    }

    fun addContent(view: View, params: ViewGroup.LayoutParams = FrameLayout.LayoutParams(-1, -1)) {
        findViewById<FrameLayout>(R.id.container).addView(view, params)
    }

    /**
     * Throws if addContent was never called, because the container then has no child at index 0.
     */
    override fun getContent() = findViewById<FrameLayout>(R.id.container)[0]

    override fun getPadding(): Int {
        val containerLayoutParams = findViewById<FrameLayout>(R.id.container).layoutParams
        val marginLayoutParams = containerLayoutParams as MarginLayoutParams
        return marginLayoutParams.marginStart
    }

    override fun showSelectedState(selected: Boolean) {
        findViewById<FrameLayout>(R.id.operator).visibility = if (selected) VISIBLE else GONE
        this.isSelected = selected
    }

    fun showScaleButton(){
        findViewById<View>(R.id.scale).visibility = VISIBLE
    }
}
