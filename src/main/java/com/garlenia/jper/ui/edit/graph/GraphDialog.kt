/*
 * Builds a bottom-sheet material picker whose content view is inflated once, in the constructor: a
 * horizontal indicator list sits above a pager of pages, and a confirm button dismisses the sheet.
 * The indicator list and the pager are kept in step by index, so tapping an indicator moves the
 * pager and swiping the pager selects and scrolls to that indicator. The pages are, in order, a
 * cover selector, pattern graphs, text graphs, and then one grid per online indicator. Grid taps
 * are resolved by id to a GraphItem and passed to the constructor callbacks, and show() reuses the
 * same view each time it opens a dialog.
 */
package com.garlenia.jper.ui.edit.graph

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.selnovan.jinux.baselibaray.utils.dpToPx
import com.garlenia.jper.R
import com.garlenia.jper.fragment.CoverSelectView
import com.garlenia.jper.fragment.GraphGridView
import com.garlenia.jper.ui.edit.EditActivity
import com.garlenia.jper.ui.edit.graph.cover.GraphCoverAdapter
import com.garlenia.jper.ui.edit.material.MaterialOnlineFactory
import com.garlenia.jper.view.bottom_dialog.BottomDialog
import kotlinx.android.synthetic.main.graph_material_page.view.*

class GraphDialog(context: EditActivity,
                  mCoverSelectedListener : GraphCoverAdapter.OnCoverSelectedListener,
                  mOnGraphClickListener: (GraphItem) -> Unit, onAddPictureClick: () -> Unit) {

    val context : EditActivity = context

    lateinit var view : View
    // Blocks repeated show() calls; only the dialog's dismiss listener sets it back to false.
    private var isShowing = false
    var dialog : BottomDialog? = null

    // Local indicators come first and online ones follow in the same order as the online pages
    // appended in init, since indicator and page are paired purely by index.
    private val graphIndicatorList = GraphFactory.loadLocalGraphIndicator().toMutableList().apply {
        addAll(MaterialOnlineFactory.onlineGraphIndicatorList)
    }

    internal val mGraphIndicatorAdapter = GraphIndicatorAdapter().apply {
        addData(graphIndicatorList)
    }


    private val mGraphPageChangeListener = object : ViewPager.OnPageChangeListener{
        override fun onPageScrollStateChanged(state: Int) {}

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {}

        // The same index both marks the indicator as selected and scrolls the list so that
        // indicator is visible.
        override fun onPageSelected(position: Int) {
            mGraphIndicatorAdapter.updateSelectedPos(position)
            view.graph_page_indicator.scrollToPosition(position)

        }
    }

    init {
        view = LayoutInflater.from(context).inflate(R.layout.graph_material_page, null)
        view.graph_page_indicator.layoutManager =
            LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }

        view.graph_page_indicator.adapter = mGraphIndicatorAdapter

        // Passing false jumps straight to the page without a scroll animation.
        mGraphIndicatorAdapter.setOnItemClickListener { adapter, view, position ->
            mGraphIndicatorAdapter.updateSelectedPos(position)
            this.view.graph_page_view_pager.setCurrentItem(position, false)
        }

        val pages = ArrayList<View>().apply {
            add(CoverSelectView(context, mCoverSelectedListener))
            val list = GraphFactory.initPatternGraphs()
            add(GraphGridView(context, list, object :
                GraphGridAdapter.OnGraphGridClickListener {
                override fun onGraphGridClick(graphId: String) {
                    // first throws if the id is not in this page's list; an add-picture item calls
                    // onAddPictureClick instead of the graph callback.
                    list.first { it.id==graphId }.apply {
                        if(type == GraphType.GRAPH_TYPE_ADD_PICTURE) onAddPictureClick()
                        else mOnGraphClickListener(this)
                    }
                }
            }))
            val list2 = GraphFactory.initTextGraphs()
            add(GraphGridView(context,list2 , object : GraphGridAdapter.OnGraphGridClickListener {
                override fun onGraphGridClick(graphId: String) {
                   // The pattern graphs are searched first, then the text graphs
                   (list.firstOrNull { it.id==graphId } ?: list2.first { it.id== graphId })
                        .apply {
                            // An id that appears in both lists resolves to the pattern item.
                            mOnGraphClickListener(this)
                        }
                }
            }))

            MaterialOnlineFactory.onlineGraphIndicatorList.forEach {
                // The non-null assertion throws if the online map has no entry for an indicator's
                // materialId.
                val list =  MaterialOnlineFactory.onlineGraphMap.get(it.materialId)!!
                add(
                    GraphGridView(context, list, object :
                        GraphGridAdapter.OnGraphGridClickListener {
                        override fun onGraphGridClick(graphId: String) {
                            list.first { graphId==it.id }.apply {
                                mOnGraphClickListener(this)
                            }
                        }
                    })
                )
            }
        }
        // The pages are built in advance, so the same view instance serves as both the page and
        // its key object, and a removed page stays in the list to be added again later.
        val pagerAdapter = object : PagerAdapter() {
            override fun isViewFromObject(view: View, `object`: Any): Boolean {
                return view == `object`
            }

            override fun getCount(): Int {
                return pages.size
            }


            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                container.addView(pages[position])
                return pages[position]
            }

            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                container.removeView(pages[position])
            }
        }
        view.graph_page_view_pager.addOnPageChangeListener(mGraphPageChangeListener)
        // Keeps up to two pages on each side attached; from page 0, pages 1 and 2 stay built.
        view.graph_page_view_pager.offscreenPageLimit = 2
        view.graph_page_view_pager.adapter = pagerAdapter
        view.graph_confirm.setOnClickListener{
            // dialog is assigned in show(), where this view becomes the dialog's content.
            dialog!!.dismiss()
        }
        // A fixed 320dp height is converted to pixels for the device's density.
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            context.dpToPx(320f).toInt())


    }

    fun show(){
        if(isShowing) return
         isShowing = true
        // The same inflated view is handed to each new dialog.
        dialog = BottomDialog.showDialog(context, 0, view, true, false)
        // Resetting the flag on dismiss lets a later show() open the sheet again.
        dialog!!.setOnDismissListener {
            isShowing = false
        }
    }


}
