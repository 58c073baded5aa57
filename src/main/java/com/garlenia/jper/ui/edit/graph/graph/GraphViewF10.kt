/*
 * Title-and-subtitle graph text view for graph_view_f10 whose setters store each value through the
 * base class and then apply it to titleView and subtitleView. The subtitle size tracks the title
 * size at the ratio read from the layout at init.
 */
package com.garlenia.jper.ui.edit.graph.graph

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import com.garlenia.jper.R
import kotlinx.android.synthetic.main.graph_view_f10.view.*

class GraphViewF10 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    GraphTextView(context, attrs) {

    // Subtitle size over title size, both in pixels from the inflated layout; it stays 0 until
    // init runs.
    private var sizeRatio = 0F

    override var subtitle: String?
        get() = super.subtitle
        set(value) {
            //如果是空就设置个默认的
            super.subtitle = if (value.isNullOrEmpty()) defaultSubtitle else value
            // The view shows the value read back from the base class rather than the raw input.
            subtitleView.text = super.subtitle
        }

    public override fun setTypeface(typeface: Typeface?) {
        titleView.typeface = typeface
        subtitleView.typeface = typeface
    }

    override var textColor: Int
        get() = super.textColor
        set(value) {
            super.textColor = value
            titleView.setTextColor(value)
            subtitleView.setTextColor(value)
        }

    init {
        sizeRatio = subtitleView.textSize / titleView.textSize
    }

    override var textSize: Float
        get() = super.textSize
        set(value) {
            super.textSize = value

            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, value)
            // With a ratio of 0.5, a value of 24 sets the title to 24dip and the subtitle to
            // 12dip.
            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, value * sizeRatio)
        }

    override fun getLayoutRes() = R.layout.graph_view_f10

    override val hasSubTitle = true
}
