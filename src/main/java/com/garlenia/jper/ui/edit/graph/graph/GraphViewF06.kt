/*
 * Title-and-subtitle graph text view whose setters store each value through the base class and
 * then apply it to titleView and subtitleView. The subtitle keeps the size proportion to the title
 * that the layout gives it, and the background colour also paints the line view.
 */
package com.garlenia.jper.ui.edit.graph.graph

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import com.garlenia.jper.R
import kotlinx.android.synthetic.main.graph_view_f06.view.*

class GraphViewF06 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    GraphTextView(context, attrs) {

    // Subtitle size divided by title size, both in pixels from the inflated layout; it stays 0
    // until init runs.
    private var sizeRatio = 0F

    override var subtitle: String?
        get() = super.subtitle
        set(value) {
            // Null or empty input falls back to defaultSubtitle, and subtitleView shows the stored
            // value read back from the base class.
            super.subtitle = if (value.isNullOrEmpty()) defaultSubtitle else value
            subtitleView.text = super.subtitle
        }

    override fun setTypeface(typeface: Typeface?) {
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

    override var mBackgroundColor: Int = resources.getColor(R.color.white)
        set(value) {
            // The white initializer writes only the backing field, so line is recoloured only once
            // this setter runs.
            field = value
            super.mBackgroundColor = value
            line.setBackgroundColor(value)
        }

    init {
        sizeRatio = subtitleView.textSize / titleView.textSize
    }

    override var textSize: Float
        get() = super.textSize
        set(value) {
            super.textSize = value

            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, value)
            // With a ratio of 0.5, a value of 18 sets the title to 18dip and the subtitle to 9dip.
            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, value * sizeRatio)
        }

    override fun getLayoutRes() = R.layout.graph_view_f06

    override val hasSubTitle = true
}
