/*
 * Pairs a label id with its display name.
 */
package com.garlenia.base.appserver.server.bean

data class WorksLabel(
    val label_id: String,
    val label_name: String
)
