/*
 * Text overlay that shows a lowercase pinyin line, in a pinyin view, under the title. Color, size
 * and title changes are mirrored onto that line. The stored values stay in the base class fields;
 * these overrides only add the pinyin updates. Typeface changes still reach only titleView,
 * because setTypeface is not overridden.
 */
package com.garlenia.jper.ui.edit.graph.graph

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import com.garlenia.jper.R
import com.garlenia.jper.ui.edit.font.FontTextView
import com.github.stuxuhai.jpinyin.PinyinException
import com.github.stuxuhai.jpinyin.PinyinHelper

class GraphViewF03 @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) : GraphTextView(context, attrs) {

    init {
        // Runs after the base init, so titleView already holds the default title.
        setPinyin(findViewById<FontTextView>(R.id.titleView).text.toString())
    }

    override fun getLayoutRes(): Int = R.layout.graph_view_f03

    override var textColor: Int

        get() = super.textColor

        set(color) {
            super.textColor = color
            findViewById<FontTextView>(R.id.titleView).setTextColor(color)
            findViewById<FontTextView>(R.id.pinyin).setTextColor(color)
        }

    /**
     * This is the layout's ratio of pinyin size to title size, kept so resizing preserves their
     * proportion.
     */
    private val mSizeRatio: Float

    override var textSize: Float

        get() = super.textSize

        set(dp) {
            super.textSize = dp
            findViewById<FontTextView>(R.id.titleView).setTextSize(TypedValue.COMPLEX_UNIT_DIP, dp)
            // For example, if the layout sizes are 30px and 60px, the ratio is 0.5, so a title of
            // 20dp gives pinyin of 10dp.
            findViewById<FontTextView>(R.id.pinyin).setTextSize(TypedValue.COMPLEX_UNIT_DIP, dp * mSizeRatio)
        }

    override var title: String?
        get() = super.title!!
        set(title) {
            if (title == null)
                // The base setter also turns an empty string into the default title.
                super.title = defaultTitle
            else
                super.title = title
            findViewById<FontTextView>(R.id.titleView).text = super.title
            // The pinyin is recomputed from the title after the default has been applied.
            setPinyin(super.title)
        }

    init {
        // Both sizes are in pixels, so the ratio has no unit and can be applied to dp values.
        mSizeRatio = findViewById<FontTextView>(R.id.pinyin).textSize / findViewById<FontTextView>(R.id.titleView).textSize
    }

    private fun setPinyin(text: String?) {

        if (text == null) return
        try {

            // Syllables are joined with single spaces.
            val result = PinyinHelper.convertToPinyinString(text, " ")
            findViewById<FontTextView>(R.id.pinyin).text = result.toLowerCase()

        } catch (e: PinyinException) {
            e.printStackTrace()
            // On a conversion failure the pinyin line is cleared rather than left showing an old
            // title.
            findViewById<FontTextView>(R.id.pinyin).text = ""
        }
    }
}
