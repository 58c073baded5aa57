package com.selnovan.jinux.baselibaray.utils

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.annotation.LayoutRes

/**
 * Inflates layoutId with this as parent; attached to it unless attachToRoot is false. Returns this
 * when attached (as LayoutInflater does), else the inflated view.
 */
fun ViewGroup.inflate(@LayoutRes layoutId: Int, attachToRoot: Boolean = true): View {
    return LayoutInflater.from(context).inflate(layoutId, this, attachToRoot)
}

val Context.screenWidth: Int
    get() = resources.displayMetrics.widthPixels

@JvmName("screenWidthOf")
fun getScreenWidth(context: Context) = context.screenWidth

/** dp of this view's context to pixels, rounded. */
fun View.dpToPx(dp: Float): Int = context.dpToPx(dp)

@JvmName("dpToPxOf")
fun dpToPx(view: View, dp: Float) = view.dpToPx(dp)

/** Hides the soft keyboard shown for this view's window. */
fun View.hideInputMethod() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    imm?.hideSoftInputFromWindow(windowToken, 0)
}

/** Sets the view's layout height in pixels (creating MATCH_PARENT-wide params when it has none). */
fun setLayoutHeight(view: View, height: Int) {
    val params = view.layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
    params.height = height
    view.layoutParams = params
}
