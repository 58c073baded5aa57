/*
 * Pairs a filter type with its cover path under assets and looks up its display name.
 */
package com.garlenia.jper.ui.edit.filter

import com.garlenia.jper.ui.edit.FilterType

data class FilterItem(
    val filterType: FilterType,
    val filterCoverPathInAssets: String
){
    fun getFilterCNName(): String {
        return FilterFactory.getFilterCNName(filterType)
    }
}
