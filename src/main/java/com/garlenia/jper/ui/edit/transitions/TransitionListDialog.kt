package com.garlenia.jper.ui.edit.transitions

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.selnovan.jinux.baselibaray.utils.dpToPx
import com.selnovan.jinux.baselibaray.view.recycleview.withItems
import com.garlenia.jper.R
import com.garlenia.jper.ui.edit.EditActivity
import com.garlenia.jper.ui.edit.Transition
import com.garlenia.jper.utils.DensityUtils
import com.garlenia.jper.view.HorizontalItemDecoration
import com.garlenia.jper.view.bottom_dialog.BottomDialog

/**
 * Bottom sheet listing the transitions (generateTransitionsList order) for the gap after one
 * fragment; a tap applies the chosen transition to that fragment through the editor.
 */
class TransitionListDialog(private val editActivity: EditActivity) {
    private val recyclerView: RecyclerView
    private val container: FrameLayout
    private var isShowing = false

    init {
        recyclerView =
                RecyclerView(editActivity).apply {
                    layoutManager =
                            LinearLayoutManager(editActivity, LinearLayoutManager.HORIZONTAL, false)
                    addItemDecoration(HorizontalItemDecoration(DensityUtils.dip2px(editActivity, 15f)))
                    layoutParams =
                            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                                gravity = Gravity.TOP
                                topMargin = editActivity.dpToPx(60f)
                            }
                }
        container =
                FrameLayout(editActivity).apply {
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, editActivity.dpToPx(252f))
                    setBackgroundColor(Color.BLACK)
                    addView(recyclerView)
                }
    }

    /**
     * position is the fragment whose end transition is edited; current is its transition now
     * (null = none). onSelected follows every applied choice, onDismiss the closing of the sheet.
     */
    fun show(position: Int, current: Transition?, onDismiss: () -> Unit, onSelected: () -> Unit) {
        if (isShowing) {
            return
        }
        isShowing = true
        TransitionItemController.setSelectType(current?.type ?: TransitionsType.TRANSITIONS_NO)
        recyclerView.withItems(generateTransitionsList().map { transition ->
            TransitionItem(transition) {
                editActivity.onChangeTransition(position, it)
                // The controller only stores the new position; rebind so the icons follow it.
                recyclerView.adapter?.notifyDataSetChanged()
                onSelected.invoke()
            }
        })
        BottomDialog.showDialog(editActivity, R.string.edit_transition_title, container, false)
                .setOnDismissListener {
                    isShowing = false
                    onDismiss.invoke()
                }
    }
}
