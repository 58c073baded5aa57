package com.garlenia.jper.ui.edit.graph

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.garlenia.jper.ui.edit.music.MaterialItem

/**
 * One tile of the graph grid: a built-in graph shown by its resource, a user picture, or an
 * online material shown by its thumbnail. The item type picks the grid layout (10 built-in,
 * 11 picture, 12 online; see GraphGridAdapter).
 */
class GraphItem private constructor(
    val type: GraphType,
    val id: String,
    val resId: Int,
    val thumbPath: String,
    val picPath: String
) : MultiItemEntity {

    constructor(type: GraphType, id: String, resId: Int) : this(type, id, resId, "", "")

    constructor(type: GraphType, id: String, thumbPath: String) : this(type, id, 0, thumbPath, "")

    constructor(type: GraphType, id: String, thumbPath: String, picPath: String?) : this(type, id, 0, thumbPath, picPath ?: "")

    /**
     * The download record of an online graph; set for GRAPH_TYPE_ONLINE items only.
     */
    var materialItem: MaterialItem = MaterialItem()

    override val itemType: Int
        get() = when (type) {
            GraphType.GRAPH_TYPE_PICTURE -> 11
            GraphType.GRAPH_TYPE_ONLINE -> 12
            else -> 10
        }
}
