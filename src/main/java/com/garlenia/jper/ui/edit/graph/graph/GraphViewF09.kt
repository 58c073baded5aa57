/*
 * Title-and-subtitle graph text view for graph_view_f09 whose setters pass each value to the base
 * class and then to titleView and subtitleView. The subtitle stays at the proportion of the title
 * size that the layout gives it.
 */
package com.garlenia.jper.ui.edit.graph.graph

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import com.garlenia.jper.R
import kotlinx.android.synthetic.main.graph_view_f09.view.*

class GraphViewF09 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    GraphTextView(context, attrs) {

    // Subtitle size over title size, both in pixels from the inflated layout; it stays 0 until
    // init runs.
    private var sizeRatio = 0F

    override var subtitle: String?
        get() = super.subtitle
        set(value) {
            // Null or empty input falls back to defaultSubtitle, and the view shows the value read
            // back from the base class.
            super.subtitle = if (value.isNullOrEmpty()) defaultSubtitle else value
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
            // A ratio of 0.75 and a value of 20 give a 20dip title and a 15dip subtitle.
            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, value * sizeRatio)
        }

    override fun getLayoutRes() = R.layout.graph_view_f09

    override val hasSubTitle = true
}
