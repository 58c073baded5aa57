/*
 * Callback the adapter fires with the newly checked filter row.
 */
package com.garlenia.jper.ui.edit.filter

interface FilterClickListener {
    fun onFilterClick(item: FilterItem)
}
