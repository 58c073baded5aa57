/*
 * Text span that draws in the given color without underline and runs an optional callback on tap.
 */
package com.garlenia.jper.utils

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class ClickSpan(val textColor: Int, val click: (() -> Unit)? = null) : ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = textColor
        ds.isUnderlineText = false
    }

    /**
     * The callback runs before the analytics event; with a null callback the click is still
     * tracked.
     */
    override fun onClick(widget: View) {
        click?.invoke()
        SensorsDataAutoTrackHelper.trackViewOnClick(widget)
    }
}
