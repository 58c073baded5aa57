/*
 * Graph text view built from graph_view_f07 whose background colour setter also paints its line
 * view.
 */
package com.garlenia.jper.ui.edit.graph.graph

import android.content.Context
import android.util.AttributeSet
import com.garlenia.jper.R
import kotlinx.android.synthetic.main.graph_view_f07.view.*

class GraphViewF07 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    GraphTextView(context, attrs) {

    override var mBackgroundColor: Int = resources.getColor(R.color.white)
        set(value) {
            // The white initializer skips this setter, so line keeps its layout colour until the
            // first assignment.
            field = value
            super.mBackgroundColor = value
            line.setBackgroundColor(value)
        }

    override fun getLayoutRes() = R.layout.graph_view_f07
}
