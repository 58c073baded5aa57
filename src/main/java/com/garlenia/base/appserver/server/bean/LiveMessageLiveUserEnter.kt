/*
 * Pairs a numeric live_id with a nickname string; equality compares both fields.
 */
package com.garlenia.base.appserver.server.bean

data class LiveMessageLiveUserEnter(
    val live_id: Int,
    val nickname: String
)
