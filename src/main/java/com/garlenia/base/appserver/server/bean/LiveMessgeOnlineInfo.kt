/*
 * Pairs live_id with num, which is a String and needs parsing before arithmetic.
 */
package com.garlenia.base.appserver.server.bean

data class LiveMessgeOnlineInfo(
    val live_id: Int,
    val num: String
)
