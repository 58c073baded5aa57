/*
 * A text button whose start() disables it and posts a one-second runnable. The runnable counts the
 * label down from 60s and re-enables the button when the count reaches zero. cancel() and
 * detaching from the window remove the pending runnable.
 */
package com.garlenia.jper.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The "get code" button: start() counts down from 60 s with the button disabled, then offers to
 * send again; cancel() stops and restores the first text.
 */
class CountDownButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    companion object {
        private const val SECONDS = 60
    }

    /**
     * Read after the superclass has applied the XML text, so a text set in the layout becomes the
     * label that cancel() restores.
     */
    private val normalText: CharSequence = text?.takeIf { it.isNotEmpty() } ?: "获取验证码"
    private var remaining = 0

    private val tick = object : Runnable {
        override fun run() {
            remaining--
            if (remaining <= 0) {
                isEnabled = true
                text = "重新获取"
            } else {
                text = "${remaining}s"
                postDelayed(this, 1000)
            }
        }
    }

    init {
        if (text.isNullOrEmpty()) text = normalText
    }

    fun start() {
        // Removing any pending tick first keeps a second start() from running two countdowns at
        // once.
        removeCallbacks(tick)
        remaining = SECONDS
        isEnabled = false
        text = "${remaining}s"
        postDelayed(tick, 1000)
    }

    fun cancel() {
        removeCallbacks(tick)
        remaining = 0
        isEnabled = true
        text = normalText
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(tick)
        super.onDetachedFromWindow()
    }
}
