package com.garlenia.jper.utils

import android.util.Log

/**
 * Log lines under the app's tag.
 */
object LogUtils {
    private const val TAG = "jper"

    @JvmStatic
    fun d(msg: String?) {
        Log.d(TAG, msg ?: "null")
    }

    @JvmStatic
    fun e(tag: String, msg: String?) {
        Log.e(tag, msg ?: "null")
    }
}
