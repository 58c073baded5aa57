/*
 * Pairs a photo path string with an isAdd flag.
 */
package com.garlenia.base.appserver.server.bean

/**
 * Equality and hashCode compare both fields.
 */
data class PhotoInfo(
        val path: String,
        val isAdd: Boolean
)
