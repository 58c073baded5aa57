/*
 * Lists the filter choices, each with a code and a zip name.
 */
package com.garlenia.jper.ui.edit

enum class FilterType(val value:String, val filterZipName:String){
    FILTER_NORMAL("01", ""),
    FILTER_LARK("02", "F1"),
    FILTER_HUDSON("03", "L1"),
    FILTER_INKWELL("04", "P1"),
    FILTER_WALDEN("05", "S1"),
    FILTER_RETRO("06", "T1")
}
