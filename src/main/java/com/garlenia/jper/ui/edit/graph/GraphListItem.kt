/*
 * Holds one graph row: its cached thumbnail, time range, the video length for the slider's total,
 * and the graph view it edits.
 */
package com.garlenia.jper.ui.edit.graph

import com.selnovan.jinux.baselibaray.view.recycleview.Item
import com.garlenia.jper.ui.edit.graph.graph.GraphBaseView

import java.io.File

class GraphListItem(
        val thumb: File,
        val start:Long,
        val end:Long,
        val videoDuration:Long,
        val graphView: GraphBaseView
):Item {

    override val controller = GraphListItemController
}
