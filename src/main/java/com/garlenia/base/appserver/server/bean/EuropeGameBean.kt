/*
 * Pairs a numeric game id with its name as an immutable value.
 */
package com.garlenia.base.appserver.server.bean

data class EuropeGameBean(
    val game_id: Int,
    val game_name: String
)
