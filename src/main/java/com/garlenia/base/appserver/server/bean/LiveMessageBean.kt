/*
 * Message envelope holding code, msg, sendUserId and a payload of type Data.
 */
package com.garlenia.base.appserver.server.bean

data class LiveMessageBean(
    val code: Int,
    val data: Data,
    val msg: String,
    val sendUserId: String
)
