/*
 * Bundles a TaskWorks list with a total count that is kept separately from the list's size.
 */
package com.garlenia.base.appserver.server.bean

data class TaskWorksResult (
    val count: Int, //总数
    val lists: MutableList<TaskWorks>,
    )
