/*
 * Text overlay that uses the background color as the outline color of the title's drawable
 * background instead of filling it.
 */
package com.garlenia.jper.ui.edit.graph.graph

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import com.garlenia.jper.R
import com.garlenia.jper.ui.edit.font.FontTextView
import com.garlenia.jper.utils.DensityUtils

class GraphViewF05 @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) : GraphTextView(context, attrs) {

    override fun getLayoutRes(): Int = R.layout.graph_view_f05


    /**
     * Starts as white in its own field. The setter does not call super, so the title's fill stays
     * unchanged.
     */
    override var mBackgroundColor: Int = resources.getColor(R.color.white)

        set(value) {
            field = value

            // The layout must give titleView a GradientDrawable background, or this cast throws.
            // The 3dp stroke width is passed through DensityUtils.dip2px.
            findViewById<FontTextView>(R.id.titleView).apply {
                (background as GradientDrawable).setStroke(DensityUtils.dip2px(this@GraphViewF05.context, 3f), value)
            }

        }

}
