/*
 * Shows live appointments held in LiveAppointmentViewModel and lets each be cancelled after a
 * confirmation dialog. obtainViewModel fetches the fragment-scoped ViewModel, stores it in
 * viewModel and wires the cancel callback; onResume then reloads through that stored reference.
 */
package com.garlenia.jper.ui.home.mine

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider

import com.selnovan.jinux.baselibaray.utils.showShortToast
import com.garlenia.base.appserver.server.Server
import com.garlenia.base.appserver.server.bean.LiveOrder
import com.garlenia.base.ui.BaseFragmentX
import com.garlenia.jper.R
import com.garlenia.jper.base.App
import kotlinx.android.synthetic.main.fragment_live_playback.*

/** jper
 *
 * 我的- 预约直播
 */
class LiveAppointmentFragment : BaseFragmentX<LiveAppointmentViewModel>() {

    // Reading this before obtainViewModel assigns it throws UninitializedPropertyAccessException,
    // so onResume relies on obtainViewModel having run first.
    lateinit var viewModel: LiveAppointmentViewModel

    companion object {
        fun newsInstance(): LiveAppointmentFragment {
            return LiveAppointmentFragment()
        }
    }

    override fun obtainViewModelId(): Int = 3

    override fun obtainLayoutId(): Int = R.layout.fragment_live_playback

    override fun obtainViewModel(): LiveAppointmentViewModel {
        viewModel = ViewModelProvider(this).get(LiveAppointmentViewModel::class.java).apply {
            onItemClick = {
            }
            // After confirmation the server cancels by live_id; on success a toast is shown and
            // refresh() reloads the list, while on failure only a toast is shown and the list is
            // left as it was.
            onCancelClick = {
                showConfirmDialog(it) { liveOrder ->
                    Server.requestCancelLiveAppointment(liveOrder.live_id, {
                        showShortToast(app, "取消成功")
                        refresh()
                    }, {
                        showShortToast(App.instance, "请求失败，请稍候重试")
                    })
                }
            }
        }
        return viewModel
    }

    override fun init() {
        recyclerView.itemAnimator = null
    }

    override fun onResume() {
        super.onResume()
        // Reloads each time the fragment resumes, not only on first display.
        viewModel.refresh()
    }

    // The confirm button passes the same item back to onConfirm; the cancel button only closes the
    // dialog.
    fun showConfirmDialog(item: LiveOrder, onConfirm: (LiveOrder) -> Unit) {
        AlertDialog.Builder(requireActivity())
            .setMessage("确认取消该预约")
            .setPositiveButton("确认") { dialog, which ->
                onConfirm(item)
            }
            .setNegativeButton("取消") { _, _ -> }
            .show()
    }
}
