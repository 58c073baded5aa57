/*
 * Plain text overlay whose only difference is the graph_view_f02 layout.
 */
package com.garlenia.jper.ui.edit.graph.graph

import android.content.Context
import android.util.AttributeSet
import com.garlenia.jper.R

class GraphViewF02 @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) : GraphTextView(context, attrs) {

    override fun getLayoutRes(): Int = R.layout.graph_view_f02
}
