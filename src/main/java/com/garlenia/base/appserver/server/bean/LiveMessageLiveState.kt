/*
 * Pairs a numeric live_id with a string message, compared by value.
 */
package com.garlenia.base.appserver.server.bean

data class LiveMessageLiveState(
    val live_id: Int,
    val message: String
)
