/*
 * Board item that shows text: each setText call builds a new TextView sized to its text with
 * WRAP_CONTENT, passes it to addContent, then sets the text.
 */
package com.garlenia.weclip.ui.main.boardview

import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView

class TextBoardItem(context: Context) : BoardItemWithOperator(context) {
    fun setText(text: String) {
        val textContent = TextView(context)
        addContent(textContent, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT))
        textContent.text = text
    }
}
