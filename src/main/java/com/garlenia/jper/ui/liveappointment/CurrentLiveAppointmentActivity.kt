/*
 * Shows the current live appointments in a pull-to-refresh list bound to a
 * LiveAppointmentViewModel, and is opened through the router path on the class. The view model
 * drives navigation through two LiveData events. The activity opens the matching screen only
 * inside onHaveLivePermissionThen. Each resume starts a refresh, so the list loads on first show
 * and reloads on return from the screens it opens.
 */
package com.garlenia.jper.ui.liveappointment

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.garlenia.base.report.sensor.SensorReport
import com.garlenia.base.ui.BaseActivity
import com.garlenia.jper.R
import com.garlenia.jper.Router
import com.garlenia.jper.databinding.ActivityCurrentLiveAppointmentBinding
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.json.JSONObject

@Route(path = "/app/CurrentLiveAppointmentActivity")
class CurrentLiveAppointmentActivity : BaseActivity() {

    private lateinit var viewModel: LiveAppointmentViewModel

    override fun getLayoutId(): Int {
        return R.layout.activity_current_live_appointment
    }

    override fun getTrackProperties(): JSONObject {
        return SensorReport.createAppointmentPageProperties()
    }

    override fun init() {}


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivityCurrentLiveAppointmentBinding =
            DataBindingUtil.setContentView(this, getLayoutId())
        // With no item animator, rows updated by a refresh are redrawn in place without change
        // animations.
        binding.recyclerView.itemAnimator = null
        viewModel = ViewModelProvider(this).get(LiveAppointmentViewModel::class.java)
        binding.viewModel = viewModel

        findViewById<ImageView>(R.id.back).setOnClickListener {
            finish()
        }
        //下拉刷新
        findViewById<SmartRefreshLayout>(R.id.smartRefresh).run {
            setEnableRefresh(true)
            setEnableLoadMore(false)
            setOnRefreshListener { refreshLayout ->
                viewModel.refresh()
                // The header closes on a 300 ms timer, not when the reload started by refresh()
                // actually finishes.
                refreshLayout.finishRefresh(300)
            }
        }

        viewModel.enterLiveEvent.observe(this, Observer {
            //进入直播间
            onHaveLivePermissionThen {
                // The value posted by the view model is passed unchanged to the live push screen.
                Router.openLivePushActivity(it)
            }
        })
        viewModel.orderNewEvent.observe(this, Observer {
            // The tap is consumed here, so an observer of a recreated screen is not handed it again.
            if (!it) return@Observer
            // Writing false notifies this observer again, and the check above ends that second
            // call.
            viewModel.orderNewEvent.value = false
            //新建直播预约
            onHaveLivePermissionThen {
                Router.openNewLiveAppointmentActivity()
            }
        })

    }

    override fun onResume() {
        super.onResume()
        // autoRefresh plays the header and invokes the listener set in onCreate, so
        // viewModel.refresh() runs on every resume.
        findViewById<SmartRefreshLayout>(R.id.smartRefresh).autoRefresh()
    }
}
