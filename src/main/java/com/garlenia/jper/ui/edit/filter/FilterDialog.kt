/*
 * Shows the filter picker as a bottom dialog built around one black container holding a horizontal
 * RecyclerView of FilterAdapter rows. The views are built once in init and reused on every show.
 * show preselects the current type and installs a fresh listener that forwards changes to
 * onChange. It also clears isShowing when the dialog is dismissed.
 */
package com.garlenia.jper.ui.edit.filter

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.selnovan.jinux.baselibaray.utils.dpToPx
import com.garlenia.jper.R
import com.garlenia.jper.ui.edit.FilterType
import com.garlenia.jper.utils.DensityUtils
import com.garlenia.jper.view.HorizontalItemDecoration
import com.garlenia.jper.view.bottom_dialog.BottomDialog

class FilterDialog(context: Context) {
    private val recyclerView: RecyclerView
    private val container: FrameLayout
    private val filterAdapter = FilterAdapter()
    private var selected = FilterType.FILTER_NORMAL
    /**
     * Stops a second dialog from stacking on the first; it is only cleared by the dismiss
     * listener.
     */
    private var isShowing = false

    init {
        recyclerView =
                RecyclerView(context).apply {
                    layoutManager =
                            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                    addItemDecoration(HorizontalItemDecoration(DensityUtils.dip2px(context, 15f)))
                    adapter = filterAdapter
                    layoutParams =
                            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                                gravity = Gravity.TOP
                                topMargin = context.dpToPx(60f)
                            }
                }
        container =
                FrameLayout(context).apply {
                    // Fixed at 252dp tall, with the list placed 60dp below the top.
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.dpToPx(252f))
                    setBackgroundColor(Color.BLACK)
                    addView(recyclerView)
                }
    }

    fun show(
            context: Context,
            filterType: FilterType,
            onChange: (FilterType) -> Unit,
            onDismiss: () -> Unit
    ) {
        if (isShowing) {
            return
        }
        isShowing = true
        filterAdapter.setFilterPosByType(filterType)
        selected = filterType
        // Replaced on every show, so taps reach the callbacks of the current call. It compares
        // against selected, so onChange fires only when the type really differs.
        filterAdapter.listener = object : FilterClickListener {
            override fun onFilterClick(item: FilterItem) {
                if (selected != item.filterType) {
                    selected = item.filterType
                    onChange.invoke(selected)
                }
            }
        }
        // Uses the context passed to show, not the constructor context, to open the dialog.
        BottomDialog.showDialog(context, R.string.edit_filter_title, container, false)
                .setOnDismissListener {
                    isShowing = false
                    onDismiss.invoke()
                }
    }
}
