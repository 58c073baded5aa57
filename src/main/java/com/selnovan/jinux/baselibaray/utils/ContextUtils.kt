/*
 * Context extensions that convert between dp and pixels using the display density, read the screen
 * height, and read this app's version from its own package info.
 */
package com.selnovan.jinux.baselibaray.utils

import android.content.Context

/**
 * Rounds to the nearest pixel; for example, 10dp at density 1.5 gives 15.
 */
fun Context.dpToPx(dp: Float) =
    Math.round(dp * this.resources.displayMetrics.density)

fun Context.pxToDp(px: Int) =
    px / this.resources.displayMetrics.density

/** The display's height in pixels. */
fun Context.getScreenHeight(): Int = resources.displayMetrics.heightPixels

@JvmName("screenHeightOf")
fun getScreenHeight(context: Context) = context.getScreenHeight()

fun Context.getAppVersionName(): String? {
    return packageManager.getPackageInfo(packageName,0).versionName
}

fun Context.getAppVersionCode(): Int {
    return packageManager.getPackageInfo(packageName,0).versionCode
}
