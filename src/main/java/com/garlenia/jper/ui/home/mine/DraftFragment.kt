/*
 * Shows the logged-in user's saved drafts in a two-column grid and reloads them on every resume.
 * updateData lists the draft files on a background queue and wraps each one in a DraftItem. Each
 * item has two callbacks: one opens the video editor, and the other asks whether to delete the
 * draft. The finished list is then posted to the UI thread, which fills the RecyclerView and shows
 * the empty tip only when there are no drafts. Confirming a delete removes the file and runs
 * updateData again.
 */
package com.garlenia.jper.ui.home.mine

import android.graphics.Color
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import com.selnovan.jinux.baselibaray.view.recycleview.withItems
import com.garlenia.base.ui.BaseFragment
import com.garlenia.base.user.UserManager
import com.garlenia.jper.R
import com.garlenia.jper.Router
import com.garlenia.jper.mediamanager.MediaManager
import com.garlenia.jper.ui.edit.currentBlackboard
import com.garlenia.jper.utils.DensityUtils
import com.garlenia.jper.view.ItemDivider
import com.garlenia.jper.view.ThreadPools
import kotlinx.android.synthetic.main.fragment_draft.*
import java.io.File

class DraftFragment : BaseFragment() {

    override fun init() {
        // Two cells per row, with white 15dp dividers between cells and along the outer edges.
        rvDraft.layoutManager = GridLayoutManager(context, 2)
        rvDraft.addItemDecoration(
            ItemDivider.Builder()
                .setLineColor(Color.WHITE)
                .setIncludeEdge(true)
                .setLineHeight(DensityUtils.dip2px(context, 15f))
                .build())
    }

    private fun updateData() {
        // When logged out, nothing is loaded, and the grid and tip keep whatever they last showed.
        if (!UserManager.isLogin())
            return
        // Listing and wrapping the drafts runs off the main thread, and only the view updates are
        // posted back to the UI.
        ThreadPools.postOnQueue {
            val list = MediaManager.listDrafts().map {
                DraftItem(
                    it,
                    {
                        // The draft is decoded into the shared currentBlackboard before the edit
                        // screen is opened.
                        currentBlackboard = MediaManager.loadEditBoardFromDraft(it)
                        Router.openVideoEdit(activity!!)
                    },
                    {
                        draftDeleteDialog(it)
                    })
            }
            ThreadPools.postOnUI {
                try{
                    // Visibility depends only on whether the list is empty, so the tip disappears
                    // once any draft exists.
                    tvEmptyTip.text = getString(R.string.empty_draft)
                    tvEmptyTip.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
                    rvDraft.withItems { items ->
                        list.forEach {
                            items.add(it)
                        }
                    }
                } catch (e: Exception) {

                }

            }
        }
    }

    fun draftDeleteDialog(file: File) {
        AlertDialog.Builder(context!!)
            .setMessage("确定删除该草稿箱内容吗？")
            .setNegativeButton(R.string.dialog_cancel) { dialogInterface, i -> dialogInterface?.dismiss()}
            .setPositiveButton(R.string.dialog_delete){
                dialogInterface, i ->
                dialogInterface?.dismiss()
                // Reloading after the delete makes the grid drop the removed draft.
                file.delete()
                updateData()
            }.show()
    }

    /**
     * Reloading here means drafts saved while another screen was showing appear on return.
     */
    override fun onResume() {
        super.onResume()
        updateData()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_draft
    }

    companion object {
        fun newsInstance() = DraftFragment()
    }
}
