/*
 * Holds one hope entry as an id paired with its content.
 */
package com.garlenia.base.appserver.server.bean

data class TaskHope(
    val hope_id: String,
    val hope_content: String
) {
}
