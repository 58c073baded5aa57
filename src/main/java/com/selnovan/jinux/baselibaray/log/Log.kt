/*
 * Logging helpers that write errors, warnings and stack traces under one shared tag.
 */
package com.selnovan.jinux.baselibaray.log

import android.util.Log

private const val TAG = "baselibaray"

fun loge(msg: Any?) {
    Log.e(TAG, msg.toString())
}

fun logw(msg: String) {
    Log.w(TAG, msg)
}

fun logThrowable(t: Throwable) {
    Log.e(TAG, Log.getStackTraceString(t))
}
