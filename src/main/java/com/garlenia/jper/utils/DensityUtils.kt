/*
 * Converts dp to pixels, rounding to the nearest: 10dp at density 2.75 gives 28.
 */
package com.garlenia.jper.utils

import android.content.Context

object DensityUtils {

    @JvmStatic
    fun dip2px(context: Context?, dpValue: Float): Int {
        val scale = context!!.resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }
}
