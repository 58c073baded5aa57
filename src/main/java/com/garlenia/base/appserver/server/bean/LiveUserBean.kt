/*
 * Holds one live-stream record as read-only Strings; data class equality compares all five fields.
 */
package com.garlenia.base.appserver.server.bean

data class LiveUserBean(
    val live_name:String,
    val live_id:String,
    val url:String,
    val user_cert_name:String,
    val user_cert_avatar:String,
)
