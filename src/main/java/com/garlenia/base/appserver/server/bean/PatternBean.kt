/*
 * Holds four read-only String fields for one pattern; equals and hashCode compare all four.
 */
package com.garlenia.base.appserver.server.bean

data class PatternBean(
    val pattern_icon:String,
    val pattern_id:String,
    val pattern_name:String,
    val pattern_unicon:String
)
