/*
 * Carries a generic list plus a count that nothing ties to lists.size.
 */
package com.garlenia.base.appserver.server.bean

data class ListDataResult<T>(
    val count: Int,
    val lists: List<T>,
)
