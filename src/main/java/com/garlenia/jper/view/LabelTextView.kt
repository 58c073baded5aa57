/*
 * Shows description text with an optional label at its start. The inflated layout supplies tvLabel
 * and tvDesc, and while the label is visible the description's first line is indented to clear it.
 * setText reads the label's visibility only when it is called, so call setLabelVisible first;
 * changing visibility later leaves the current text unchanged.
 */
package com.garlenia.jper.view

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.LeadingMarginSpan
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.garlenia.jper.R
import com.garlenia.jper.utils.DensityUtils
import kotlinx.android.synthetic.main.layout_label_textview.view.*

class LabelTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    // First-line indent used while the label shows, the sum of DensityUtils.dip2px for 32f and 6f.
    private val margin: Int = DensityUtils.dip2px(context, 32f) + DensityUtils.dip2px(context, 6f)

    init {
        inflate(context, R.layout.layout_label_textview, this)
    }

    fun setLabelVisible(isVisible: Boolean) {
        tvLabel.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setBold(isBold: Boolean) {
        tvDesc.typeface = if (isBold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }

    fun setText(text: String) {
        // A GONE label gets the plain string with no indent.
        tvDesc.text = if (tvLabel.visibility == View.VISIBLE) {
            getSpannableString(text)
        } else {
            text
        }
    }

    fun setTextColor(color: Int) {
        tvDesc.setTextColor(color)
    }

    fun setTextSize(size: Float) {
        tvDesc.textSize = size
    }

    // Indents only the first line so the text starts after the label
    private fun getSpannableString(text: String): SpannableString {
        return SpannableString(text).apply {
            // Rest margin 0 keeps wrapped lines flush left; empty text gives an empty span range.
            setSpan(LeadingMarginSpan.Standard(margin, 0), 0, text.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }
}
