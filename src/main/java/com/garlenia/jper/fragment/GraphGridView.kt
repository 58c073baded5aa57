/*
 * A FrameLayout that shows graph items in a four-column grid with 15dp spacing. The constructor
 * copies the initial items, stores the listener and then builds the adapter from that copy. A tap
 * on an online graph that has not finished downloading starts a download only when it was never
 * downloaded or failed, and is otherwise ignored; any other tap reports the item's id to the
 * listener. updateGraphs replaces the local list and the adapter's contents, while appendPicGraphs
 * goes straight to the adapter.
 */
package com.garlenia.jper.fragment

import android.content.Context
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.selnovan.jinux.baselibaray.utils.inflate
import com.garlenia.jper.R
import com.garlenia.jper.ui.edit.graph.GraphGridAdapter
import com.garlenia.jper.ui.edit.graph.GraphItem
import com.garlenia.jper.ui.edit.graph.GraphType
import com.garlenia.jper.ui.edit.material.MaterialDownloadState
import com.garlenia.jper.utils.DensityUtils
import com.garlenia.jper.view.GridItemDecoration
import kotlinx.android.synthetic.main.graph_grid_page.view.*

/**
 * 图形绘制页
 */
class GraphGridView(context: Context,
                    graphItems: List<GraphItem>,
                    listener: GraphGridAdapter.OnGraphGridClickListener
) : FrameLayout(context) {

    private var mGraphGridAdapter: GraphGridAdapter? = null
    // Local copy of the items; the adapter is seeded from it when init runs.
    private val mGraphItems: MutableList<GraphItem> = ArrayList()
    private val mOnGraphGridClickListener: GraphGridAdapter.OnGraphGridClickListener
    fun updateGraphs(graphItems: List<GraphItem>) {
        mGraphItems.clear()
        mGraphItems.addAll(graphItems)
        // The safe call does nothing only before init has run; after construction the adapter is
        // set.
        mGraphGridAdapter?.updateGraphs(mGraphItems)
    }

    fun appendPicGraphs(graphItems: List<GraphItem>) {
        // Unlike updateGraphs, this leaves mGraphItems unchanged, so the local list and the
        // adapter can differ afterwards.
        mGraphGridAdapter?.addPictureGraphs(graphItems)
    }

    private fun init() {
        mGraphGridAdapter = GraphGridAdapter().apply {
            addData(mGraphItems)
            setOnItemClickListener { _, _, position ->
                val item = data[position]
                val materialItem = item!!.materialItem
                //如果是在线素材，先下载
                if (item.type == GraphType.GRAPH_TYPE_ONLINE && materialItem!!.state !== MaterialDownloadState.STATE_COMPLETED) {
                    if (materialItem.state === MaterialDownloadState.STATE_NOT_DOWNLOAD
                            || materialItem.state === MaterialDownloadState.STATE_ERROR) {
                        downloadGraph(item)
                    }
                    // A download already under way also returns here, so repeated taps on it do
                    // nothing.
                    return@setOnItemClickListener
                } else {
                    mOnGraphGridClickListener.onGraphGridClick(item.id)
                }
            }
        }

        // 15dp converted to pixels for the gaps between grid cells.
        val spaceInPixel = DensityUtils.dip2px(context, 15.0f)
        graph_recycler_view.apply {
            layoutManager = GridLayoutManager(context, 4)
            addItemDecoration(GridItemDecoration(spaceInPixel, true))
            adapter = mGraphGridAdapter
        }
    }

    // Items and listener are set before init so the adapter and click handler see them; init also
    // looks up graph_recycler_view on this view, so it must follow inflate.
    init {
        inflate(R.layout.graph_grid_page)
        mGraphItems.addAll(graphItems)
        mOnGraphGridClickListener = listener
        init()
    }
}
