/*
 * Tells whether the app's configured locale language is Chinese.
 */
@file:JvmName("FoundationKt")

package com.garlenia.base

import android.app.Application
import java.util.Locale

fun Application.isChinese(): Boolean {
    val locale = resources.configuration.locale
    return locale.language == Locale("zh").language
}
