/*
 * Context extension that puts a string on the system clipboard as plain text under a fixed label.
 * It returns false instead of throwing if any step fails.
 */
@file:JvmName("ClipboardUtilsKt")

package com.garlenia.jper.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

fun Context.copyContent(copyStr: String): Boolean {
    return try {
        val mClipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val mClipData: ClipData = ClipData.newPlainText("label", copyStr)
        mClipboardManager.setPrimaryClip(mClipData)
        true
    } catch (e: Exception) {
        false
    }
}
