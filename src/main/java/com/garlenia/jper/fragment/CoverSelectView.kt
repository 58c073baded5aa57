/*
 * A FrameLayout that inflates the cover page layout and shows the covers from getCoverList in a
 * horizontal list. Tapping a cover first marks it as selected in the adapter, then hands that
 * CoverItem to the listener given at construction.
 */
package com.garlenia.jper.fragment

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selnovan.jinux.baselibaray.utils.inflate
import com.garlenia.jper.R
import com.garlenia.jper.ui.edit.graph.cover.CoverItem
import com.garlenia.jper.ui.edit.graph.cover.GraphCoverAdapter
import com.garlenia.jper.ui.edit.graph.cover.getCoverList
import kotlinx.android.synthetic.main.cover_page.view.*

/**
 * 封面选择页
 */
class CoverSelectView(context: Context,
                      private val mOnCoverSelectedListener: GraphCoverAdapter.OnCoverSelectedListener
) : FrameLayout(context) {

    // Assigned once by init during construction, so it is non-null whenever a click can arrive.
    var mGraphGridAdapter: GraphCoverAdapter? = null

    init {
        inflate(R.layout.cover_page).let { init(it) }
    }

    private fun init(contentView: View) {
        mGraphGridAdapter = GraphCoverAdapter().apply {
            addData(getCoverList())
            setOnItemClickListener { _, _, position ->
                mGraphGridAdapter!!.updateSelectedPos(position)
                // The cast assumes every adapter entry came from getCoverList as a CoverItem.
                mOnCoverSelectedListener.onCoverSelected(mGraphGridAdapter!!.data[position] as CoverItem)
            }
        }
        contentView.graph_recycler_view.apply {
            layoutManager = LinearLayoutManager(context).apply {
                orientation = RecyclerView.HORIZONTAL
            }
            adapter = mGraphGridAdapter
        }
    }

}
