/*
 * Base for text overlays. A subclass supplies the layout, which must contain a FontTextView with
 * id titleView. Each property setter stores the value and pushes it to that view at once. The
 * initial values are only recorded and are not applied, apart from the default title that init
 * writes. Subclasses override the setters, or setTypeface, to style extra views.
 */
package com.garlenia.jper.ui.edit.graph.graph

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import com.selnovan.jinux.baselibaray.utils.inflate
import com.garlenia.jper.R
import com.garlenia.jper.ui.edit.font.FontFactory
import com.garlenia.jper.ui.edit.font.FontTextView
import com.garlenia.jper.ui.edit.font.FontType

abstract class GraphTextView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) : GraphBaseView(context, attrs) {

    open val hasSubTitle = false
    /**
     * These defaults must be declared before title and subtitle, because those initializers read
     * them. Declaring them later would make the initial values null.
     */
    protected val defaultTitle: String = resources.getString(R.string.double_click)
    protected val defaultSubtitle: String = resources.getString(R.string.add_subtitle)

    /**
     * This is called from the init block during base construction, so an override must not rely on
     * subclass fields.
     */
    abstract fun getLayoutRes(): Int

    /**
     * The initializer assigns the backing field directly. White, transparent and 15 are not
     * applied to titleView until the setter runs.
     */
    open var textColor: Int = resources.getColor(R.color.white)

        set(color) {
            field = color
            findViewById<FontTextView>(R.id.titleView).setTextColor(color)
        }

    open var mBackgroundColor: Int = resources.getColor(R.color.transparent)

        set(value) {
            field = value
            findViewById<FontTextView>(R.id.titleView).setBackgroundColor(value)
        }

    open var title: String? = defaultTitle

        set(text) {
            // Null or empty input falls back to the default title, so the stored title is never
            // null after a set.
            field = if (text.isNullOrEmpty()) defaultTitle else text
            findViewById<FontTextView>(R.id.titleView).text = field
        }

    open var subtitle: String? = defaultSubtitle

    open var textSize: Float = 15f

        set(dp) {
            field = dp
            // The value is treated as dp, not pixels.
            findViewById<FontTextView>(R.id.titleView).setTextSize(TypedValue.COMPLEX_UNIT_DIP, dp)
        }

    /**
     * 字体
     */
    var fontType: FontType = FontType.FONT_TYPE_DEFAULT

        set(fontType) {

            field = fontType

            // The change goes through the overridable setTypeface, so a subclass can restyle more
            // views than titleView.
            setTypeface(FontFactory.getTypeface(this.context, fontType))

        }

    /**
     * This runs after all the property initializers above but before any subclass initializers.
     */
    init {
        inflate(getLayoutRes())
        findViewById<FontTextView>(R.id.titleView).text = defaultTitle
    }

    protected open fun setTypeface(typeface: Typeface?) {
        findViewById<FontTextView>(R.id.titleView).typeface = typeface
    }

}
