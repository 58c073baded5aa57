/*
 * Binding adapters for any View: an optional random background colour, and visibility where false
 * means GONE.
 */
package com.garlenia.base.ui.adapter

import android.graphics.Color
import android.view.View
import androidx.databinding.BindingAdapter

@BindingAdapter("randomBackground")
fun View.randomBackground(randomBackground: Boolean) {
    if (randomBackground) {
        this.setBackgroundColor(
            Color.rgb(
                (Math.random() * 256).toInt(),
                (Math.random() * 256).toInt(),
                (Math.random() * 256).toInt()
            )
        )
    }
}

@BindingAdapter("visible")
fun View.setVisible(visible: Boolean) {
    this.visibility = if (visible) {
        View.VISIBLE
    } else {
        View.GONE
    }
}
