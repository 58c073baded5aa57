/*
 * Keeps the full text apart from what is displayed, and re-renders on a tap, on setText and when
 * the width changes. render lays the text out at the view's inner width. If the text is folded and
 * takes more than three lines, render cuts the third line until that line plus the label fits.
 */
package com.garlenia.jper.view

import android.content.Context
import android.text.Layout
import android.text.StaticLayout
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A description text folded to a few lines with "...全文" at the end; a tap unfolds it, another
 * folds it again. Short texts show as they are.
 */
class SeeMoreView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {
    private var fullText: CharSequence = ""
    private var expanded = false
    private val foldedLines = 3
    private val moreLabel = "...全文"
    /**
     * Holds the last text this view displayed. If the current text differs, it was set through
     * another setText path and is adopted as the full text.
     */
    private var shownText: String? = null

    init {
        setOnClickListener {
            expanded = !expanded
            render()
        }
    }

    fun setText(text: String?) {
        fullText = text ?: ""
        shownText = this.text.toString()
        expanded = false
        render()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Posted so the fold is recomputed once the size change has been applied.
        if (w != oldw) post { render() }
    }

    private fun render() {
        if (text.toString() != shownText) fullText = text
        val width = width - paddingLeft - paddingRight
        if (expanded || width <= 0 || fullText.isEmpty()) {
            show(fullText)
            return
        }
        @Suppress("DEPRECATION")
        val layout = StaticLayout(fullText, paint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false)
        if (layout.lineCount <= foldedLines) {
            show(fullText)
            return
        }
        var end = layout.getLineEnd(foldedLines - 1)
        val labelWidth = paint.measureText(moreLabel)
        while (end > 0 && paint.measureText(fullText, layout.getLineStart(foldedLines - 1), end) + labelWidth > width) {
            end--
        }
        // trimEnd drops a line break at the cut so that the label stays on the third line.
        show(fullText.subSequence(0, end).toString().trimEnd('\n') + moreLabel)
    }

    private fun show(value: CharSequence) {
        super.setText(value, BufferType.NORMAL)
        shownText = text.toString()
    }
}
