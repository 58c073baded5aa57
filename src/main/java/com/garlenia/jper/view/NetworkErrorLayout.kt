/*
 * Error panel that starts hidden and is shown or hidden through setNetworkErrorVisible. Tapping
 * its error text runs a retry action supplied by the caller. The click listener is attached once
 * in init and reads retryClick only at tap time, so setRetryClick may come later. setTheme swaps
 * the background and text colours for dark or light mode.
 */
package com.garlenia.jper.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.garlenia.jper.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class NetworkErrorLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Null until setRetryClick is called; until then the ?.invoke skips it and taps only reach the
     * tracking call.
     */
    private var retryClick: (() -> Unit)? = null

    init {
        inflate(context, R.layout.layout_no_network, this)
        visibility = View.GONE
        findViewById<TextView>(R.id.tvNetworkError).setOnClickListener { view ->
            retryClick?.invoke()
            // Reports the click to the Sensors Data SDK after the retry action returns, so an
            // exception thrown by that action skips the report.
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    fun setNetworkErrorVisible(isVisible: Boolean) {
        visibility = if (isVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    fun setRetryClick(retryClick: () -> Unit) {
        this.retryClick = retryClick
    }

    fun setTheme(isDark: Boolean) {
        if (isDark) {
            findViewById<RelativeLayout>(R.id.rlNetworkErrorLayout).setBackgroundColor(Color.BLACK)
            findViewById<TextView>(R.id.tvNetworkError).setTextColor(
                Color.WHITE
            )
        } else {
            findViewById<RelativeLayout>(R.id.rlNetworkErrorLayout).setBackgroundColor(Color.WHITE)
            // Light mode takes its text colour from the color_666666 resource through
            // ContextCompat rather than a Color constant.
            findViewById<TextView>(R.id.tvNetworkError).setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.color_666666
                )
            )
        }

    }

}
