/*
 * Holds six optional color strings for title and subtitle text, underline and background styling.
 */
package com.garlenia.jper.mediamanager

data class PresetColor(
        val subLineColor: String?,  //副标题底线颜色
        val subTextColor: String?,  //副标题字体颜色
        val subTitleBackgroudColor: String?,  //副标题背景色
        val titleBackgroudColor: String?,
        val titleLineColor: String?,
        val titleTextColor: String?
)
