/*
 * Graph text view with a logo beside its title. setLogo loads an image into the logo view with
 * Glide, and setting textSize resizes the title and then squares the logo to the title's new
 * height.
 */
package com.garlenia.jper.ui.edit.graph.graph

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.garlenia.jper.R
import com.garlenia.jper.ui.edit.font.FontTextView

class GraphViewF08 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    GraphTextView(context, attrs) {

    fun setLogo(picPath: String?) {
        Glide.with(context)
            .load(picPath)
            .into(findViewById<ImageView>(R.id.logo))
    }

    override var textSize: Float
        get() = super.textSize
        set(value) {
            super.textSize = value

            val titleView = findViewById<FontTextView>(R.id.titleView)
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, value)
            // post defers the resize until after layout, when titleView.height reflects the new
            // text size; a title 48px tall gives a 48x48 logo.
            post {
                //使 logo 变成一个正方形,和文字一样大
                findViewById<ImageView>(R.id.logo).apply {
                    val layoutParams = layoutParams
                    layoutParams.width = this@GraphViewF08.findViewById<FontTextView>(R.id.titleView).height
                    layoutParams.height = this@GraphViewF08.findViewById<FontTextView>(R.id.titleView).height
                    // Reassigning layoutParams makes the logo request a new layout with the
                    // changed size.
                    this.layoutParams = layoutParams
                }
            }
        }

    override fun getLayoutRes() = R.layout.graph_view_f08
}
