/*
 * Pairs industr_id with industr_name as two read-only strings, compared by value.
 */
package com.garlenia.base.appserver.server.bean

data class IndustryBean(
    val industr_id: String,
    val industr_name: String

)
