// Stand-in for EasyFloat's com.lzf.easyfloat.utils.DisplayUtils (the screen measures the app reads).
package com.lzf.easyfloat.utils

import android.content.Context
import android.graphics.Point
import android.view.WindowManager

object DisplayUtils {

    @JvmStatic
    fun getScreenHeight(context: Context): Int {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val point = Point()
        windowManager.defaultDisplay.getRealSize(point)
        return point.y
    }

    @JvmStatic
    fun getStatusBarHeight(context: Context): Int = dimen(context, "status_bar_height")

    /** The navigation bar's height while it is shown: real screen height less the usable height. */
    @JvmStatic
    fun getNavigationBarCurrentHeight(context: Context): Int {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val usable = Point()
        windowManager.defaultDisplay.getSize(usable)
        return (getScreenHeight(context) - usable.y - getStatusBarHeight(context)).coerceAtLeast(0)
    }

    private fun dimen(context: Context, name: String): Int {
        val id = context.resources.getIdentifier(name, "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
