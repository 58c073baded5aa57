/*
 * Pairs a string id and type with an info payload typed Any, which callers must cast before using
 * its contents.
 */
package com.garlenia.base.appserver.server.bean

data class Data(
    val message_id: String,
    val message_info: Any,
    val message_type: String
)
