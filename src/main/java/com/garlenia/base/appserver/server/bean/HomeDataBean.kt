/*
 * Wraps a list of TaskBean items with a count held as a String rather than a number.
 */
package com.garlenia.base.appserver.server.bean

data class HomeDataBean(
    val lists: List<TaskBean>,
    val count: String
)
