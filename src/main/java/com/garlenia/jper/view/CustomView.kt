/*
 * A FrameLayout that calls interceptListener each time a touch event is checked for interception,
 * without changing whether the event is intercepted.
 */
package com.garlenia.jper.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class CustomView : FrameLayout {

    var interceptListener: (() -> Unit)? =null

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        interceptListener?.let {
            it()
        }
        return super.onInterceptTouchEvent(ev)
    }
}
