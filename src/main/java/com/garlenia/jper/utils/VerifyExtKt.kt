/*
 * Format checks on text input for phone numbers and email addresses; both return false on empty
 * input.
 */
@file:JvmName("VerifyExtKt")

package com.garlenia.jper.utils

import java.util.regex.Pattern

fun CharSequence.verifyMobile(): Boolean {
    // Spaces are stripped first, so "138 0000 0000" becomes 11 characters and passes because it
    // starts with 1.
    val mobile = if (isNotEmpty()) toString().replace(" ", "") else ""
    return if (mobile.isNotEmpty() && mobile.length == 11) {
        (Pattern.compile("^[1]\\d{10}$").matcher(mobile)).matches()
    } else {
        false
    }
}

fun CharSequence.verifyMail(): Boolean {
    return if (isNotEmpty()) {
        (Pattern.compile("^[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$").matcher(this.toString())).matches()
    } else {
        false
    }
}
