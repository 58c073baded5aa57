/*
 * Text overlay whose background color also paints its top and bottom line views.
 */
package com.garlenia.jper.ui.edit.graph.graph

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.garlenia.jper.R

class GraphViewF04 @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) : GraphTextView(context, attrs) {

    override fun getLayoutRes(): Int = R.layout.graph_view_f04

    /**
     * This has its own backing field starting at white. The value is not applied to the views
     * until the setter runs.
     */
    override var mBackgroundColor: Int = resources.getColor(R.color.white)

        set(value) {
            field = value
            // The super setter paints the title background and updates the base field.
            super.mBackgroundColor = value
            findViewById<View>(R.id.line_top).setBackgroundColor(value)
            findViewById<View>(R.id.line_bottom).setBackgroundColor(value)
        }

}
