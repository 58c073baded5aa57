/*
 * Lists the user's live appointments through AllLiveAppointmentViewModel bound into a data-binding
 * layout, with pull-to-refresh but no load-more. onCreate gives the view model the
 * LivePermissionInfo from the intent and a function that asks for confirmation before a cancel,
 * then loads the list. onNewIntent takes any new info and reloads. Row taps are attached to each
 * child view as it is attached to the window.
 */
package com.garlenia.jper.ui.liveappointment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.garlenia.base.app.ConfirmDialogFragment
import com.garlenia.base.appserver.server.bean.LivePermissionInfo
import com.garlenia.base.ui.BaseActivity
import com.garlenia.jper.R
import com.garlenia.jper.databinding.ActivityAllLiveAppointmentBinding

/**
 * All my live appointments, ten a page: enter a live that can start, cancel one in preparation,
 * and tap one still in preparation or under review to change it.
 */
@Route(path = "/app/ALL_LIVE_APPOINTMENT_ACTIVITY")
class AllLiveAppointmentActivity : BaseActivity() {

    private lateinit var viewModel: AllLiveAppointmentViewModel
    private lateinit var binding: ActivityAllLiveAppointmentBinding

    override fun getLayoutId(): Int = R.layout.activity_all_live_appointment

    /**
     * All setup happens in onCreate, which sets the content view through data binding.
     */
    override fun init() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, getLayoutId())
        // With no item animator, rows changed by a refresh are redrawn without change animations.
        binding.recyclerView.itemAnimator = null
        viewModel = ViewModelProvider(this).get(AllLiveAppointmentViewModel::class.java)
        viewModel.livePermissionInfo = intent.getParcelableExtra("info")
        // The view model asks for confirmation through this callback; callback(item) runs only on
        // the confirm button, so dismissing the dialog leaves the appointment unchanged.
        viewModel.showConfirmDialog = { item, callback ->
            ConfirmDialogFragment().apply {
                questionString = "确定取消该直播预约吗？"
                descString = item.title
                confirmButtonString = "确定"
                cancelButtonString = "再想想"
                onConfirmClick = { callback(item) }
            }.show(supportFragmentManager)
        }
        binding.viewModel = viewModel

        binding.titleBar.setOnLeftClick {
            finish()
        }
        binding.smartRefresh.run {
            setEnableRefresh(true)
            setEnableLoadMore(false)
            setOnRefreshListener { refreshLayout ->
                viewModel.refresh()
                // The spinner closes after 300 ms whether or not the refresh has finished loading.
                refreshLayout.finishRefresh(300)
            }
        }
        // the row binding wires cancel and enter; a tap on a row still in preparation or under
        // review opens it for change
        binding.recyclerView.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                view.setOnClickListener {
                    val position = binding.recyclerView.getChildAdapterPosition(view)
                    // A stale or detached position, such as NO_POSITION (-1), finds no row through
                    // getOrNull, so the tap does nothing.
                    val item = viewModel.items.getOrNull(position)?.item ?: return@setOnClickListener
                    if (item.isPreparing() || item.isLoading()) {
                        viewModel.onChangeClick(item)
                    }
                }
            }

            override fun onChildViewDetachedFromWindow(view: View) {
                view.setOnClickListener(null)
            }
        })
        viewModel.refresh()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // reached again (SINGLE_TOP) after an appointment was made or changed
        intent?.getParcelableExtra<LivePermissionInfo>("info")?.let {
            viewModel.livePermissionInfo = it
        }
        viewModel.refresh()
    }
}
