/*
 * Defines a pluggable log sink; DEFAULT forwards each message, with its level, to OkHttp's current
 * Platform logger.
 */
package com.garlenia.base.server.logging

import okhttp3.internal.platform.Platform

interface Logger {
    fun log(level: Int, tag: String, msg: String)

    companion object {
        val DEFAULT: Logger = object : Logger {
            override fun log(level: Int, tag: String, message: String) {
                // The tag is dropped and no throwable is passed.
                Platform.get().log(level, message, null)
            }
        }
    }
}
