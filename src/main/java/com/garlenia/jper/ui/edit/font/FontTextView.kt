/*
 * A TextView that takes its typeface from an integer XML attribute when it is inflated. The
 * three-argument constructor reads the attribute, maps the number to a FontType and asks
 * FontFactory for the typeface. A view created without an attribute set keeps its stock font.
 */
package com.garlenia.jper.ui.edit.font

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import com.garlenia.jper.R

class FontTextView : TextView {
    /**
     * Used when the attribute is missing, so inflated views without it get the Placard font.
     */
    private val DEFAULT_FONT_TYPE = FontType.FONT_TYPE_PLACARD

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int) : super(context, attributeSet, defStyle) {
        attributeSet?.let {
            val array = context.obtainStyledAttributes(it, R.styleable.FontTextView)
            // Index 0 is the first attribute declared in the FontTextView styleable.
            val fontType = array.getInteger(0, DEFAULT_FONT_TYPE.value)
            getFontType(fontType).let {
                FontFactory.getTypeface(context, it)?.let {
                    typeface = it
                }
            }
            array.recycle()
        }
    }

    /**
     * An unmatched value such as 9 falls back to FONT_TYPE_DEFAULT. FontFactory returns null for
     * that type, so the typeface stays unchanged.
     */
    private fun getFontType(value: Int): FontType {
        for (type in FontType.values()) {
            if (value == type.value)
                return type
        }
        return FontType.FONT_TYPE_DEFAULT
    }
}
