/*
 * Short toasts for a text or a string resource; the two top-level functions, both named
 * showShortToastIn for Java, forward to the Context extensions above them.
 */
package com.selnovan.jinux.baselibaray.utils

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

fun Context.showShortToast(msg: String) {
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
}

fun Context.showShortToast(@StringRes id: Int) {
    Toast.makeText(this, id, Toast.LENGTH_SHORT).show()
}

@JvmName("showShortToastIn")
fun showShortToast(context: Context, msg: String) = context.showShortToast(msg)

@JvmName("showShortToastIn")
fun showShortToast(context: Context, @StringRes id: Int) = context.showShortToast(id)
