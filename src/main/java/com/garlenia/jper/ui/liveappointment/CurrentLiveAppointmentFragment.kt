/*
 * Fragment form of the current live appointment list, with the same back button, pull-to-refresh
 * and two view model events as the activity. It inflates its own data-bound layout in onCreateView
 * and wires everything in onActivityCreated, which runs after the binding exists. The view model
 * is scoped to this fragment, so it is a separate instance from any view model the host activity
 * holds. Both events reach the router only through onHaveLivePermissionThen, and every resume
 * reloads the list.
 */
package com.garlenia.jper.ui.liveappointment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.garlenia.base.report.sensor.SensorReport
import com.garlenia.base.ui.BaseFragment
import com.garlenia.jper.R
import com.garlenia.jper.Router
import com.garlenia.jper.databinding.ActivityLiveAppointmentBinding
import org.json.JSONObject

class CurrentLiveAppointmentFragment : BaseFragment() {

    private lateinit var binding: ActivityLiveAppointmentBinding
    private lateinit var model: LiveAppointmentViewModel

    override fun getLayoutId(): Int {
        // The layout comes from the data-binding inflate in onCreateView, not from this id.
        return 0
    }

    override fun init() {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            DataBindingUtil.inflate(inflater, R.layout.activity_live_appointment, container, false)
        binding.recyclerView.itemAnimator = null
        return binding.root
    }

    override fun getTrackProperties(): JSONObject {
        return SensorReport.createAppointmentPageProperties()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        model = ViewModelProvider(this).get(LiveAppointmentViewModel::class.java)
        binding.viewModel = model

        binding.back.setOnClickListener {
            // Back finishes the whole host activity, not just this fragment.
            requireActivity().finish()
        }
        //下拉刷新
        binding.smartRefresh.run {
            setEnableRefresh(true)
            setEnableLoadMore(false)
            setOnRefreshListener { refreshLayout ->
                model.refresh()
                // The header closes after a fixed 300 ms, whether or not the reload started by
                // refresh() has completed.
                refreshLayout.finishRefresh(300)
            }
        }

        // Both observers use the fragment's view lifecycle as owner, so they are removed when
        // this fragment's view is destroyed.
        model.enterLiveEvent.observe(viewLifecycleOwner, Observer {
            //进入直播间
            onHaveLivePermissionThen {
                Router.openLivePushActivity(it)
            }
        })
        model.orderNewEvent.observe(viewLifecycleOwner, Observer {
            // The tap is consumed here, so an observer of a recreated screen is not handed it again.
            if (!it) return@Observer
            // Writing false notifies this observer again, which stops at the check above.
            model.orderNewEvent.value = false
            //新建直播预约
            onHaveLivePermissionThen {
                Router.openNewLiveAppointmentActivity()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // binding was assigned in onCreateView before any resume, and autoRefresh fires the
        // refresh listener, so model.refresh() runs each time the fragment resumes.
        binding.smartRefresh.autoRefresh()
    }
}
