package com.garlenia.jper.ui.edit.graph

/**
 * 影片图形 - 指示器
 */
data class GraphIndicatorItem(var materialId: String = "", var materialTypeId: Long = -1, var materialTypeName: String = "",
                              var isLocal: Boolean = false, var selectedResId:Int=-1, var unselectedResId: Int = -1,
                              var selectedPath: String = "", var unselectedPath: String = "")
