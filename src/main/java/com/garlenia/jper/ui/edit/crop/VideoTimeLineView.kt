/*
 * Declares an empty FrameLayout subclass whose constructors all delegate to the three-argument
 * form, with null attributes and style 0.
 */
package com.garlenia.jper.ui.edit.crop

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class VideoTimeLineView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    FrameLayout(context, attrs, defStyleAttr) {
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context) : this(context, null)
}
