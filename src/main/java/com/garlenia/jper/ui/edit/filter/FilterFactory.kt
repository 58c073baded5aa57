/*
 * Holds the single app-wide list of filters, built once on first access, and maps each FilterType
 * to its display names. The list order is the row order in FilterAdapter.
 */
package com.garlenia.jper.ui.edit.filter

import com.garlenia.jper.ui.edit.FilterType

import kotlin.LazyThreadSafetyMode

class FilterFactory private constructor(){
    private val filterList = mutableListOf<FilterItem>()


    init{
        // FILTER_NORMAL has an empty cover path because the adapter shows a drawable for it
        // instead of loading from assets.
        filterList.addAll(mutableListOf(
                FilterItem(FilterType.FILTER_NORMAL, ""),
                FilterItem(FilterType.FILTER_LARK, "filterCover/delicacyF1.jpg"),
                FilterItem(FilterType.FILTER_HUDSON, "filterCover/sceneryL1.jpg"),
                FilterItem(FilterType.FILTER_INKWELL, "filterCover/sportsP1.jpg"),
                FilterItem(FilterType.FILTER_RETRO, "filterCover/stillLife_S1.jpg"),
                FilterItem(FilterType.FILTER_WALDEN, "filterCover/textureT1.jpg")

        ))
    }

    companion object {
        /**
         * Created lazily under a lock, so concurrent first calls still build only one instance.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { FilterFactory() }

        /**
         * Returns an empty string for any type not listed here, as getFilterENName does too.
         */
        fun getFilterCNName(type: FilterType): String {
            return when (type) {
                FilterType.FILTER_NORMAL -> "原生"
                FilterType.FILTER_LARK -> "午后"
                FilterType.FILTER_HUDSON -> "冷峻"
                FilterType.FILTER_INKWELL -> "墨色"
                FilterType.FILTER_WALDEN -> "湖畔"
                FilterType.FILTER_RETRO -> "复古"
                else -> ""
            }
        }

        fun getFilterENName(type: FilterType): String {
            return when (type) {
                FilterType.FILTER_NORMAL -> "ORIGINAL"
                FilterType.FILTER_LARK -> "LARK"
                FilterType.FILTER_HUDSON -> "HUDSON"
                FilterType.FILTER_INKWELL -> "INKWELL"
                FilterType.FILTER_WALDEN -> "WALDEN"
                FilterType.FILTER_RETRO -> "RETRO"
                else -> ""
            }
        }
    }

    /**
     * Returns the backing mutable list behind a read-only type; FilterAdapter copies it with
     * toMutableList.
     */
    fun getFilters():List<FilterItem>{
        return filterList
    }
}
