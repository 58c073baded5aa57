/*
 * Routes a message to the java.util.logging logger named by the tag; the class itself cannot be
 * instantiated because its constructor always throws.
 */
package com.garlenia.base.server.logging

import okhttp3.internal.platform.Platform

class I protected constructor() {
    init {
        throw UnsupportedOperationException()
    }

    companion object {
        fun log(type: Int, tag: String, msg: String) {
            val logger = java.util.logging.Logger.getLogger(tag)
            when (type) {
                // Only Platform.INFO maps to INFO; every other type, errors included, is logged at
                // WARNING.
                Platform.INFO -> logger.log(java.util.logging.Level.INFO, msg)
                else -> logger.log(java.util.logging.Level.WARNING, msg)
            }
        }
    }
}
