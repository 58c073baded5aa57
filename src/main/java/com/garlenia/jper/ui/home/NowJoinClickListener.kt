/*
 * Handles taps on the join button. A logged-out user is sent to login. Otherwise the channel's
 * task list is requested, and on success it is shown in a NormalTaskDialogFragment, or on failure
 * a toast appears. Both paths report the click to Sensors tracking.
 */
package com.garlenia.jper.ui.home

import android.view.View

import com.garlenia.base.appserver.server.Server
import com.garlenia.base.appserver.server.bean.TaskBean
import com.garlenia.base.user.UserManager
import com.garlenia.jper.Router
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import java.util.ArrayList

class NowJoinClickListener(private val invokeView: NowJoinInvokeView) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // The early return means no task request is made until the user logs in.
        if (!UserManager.isLogin()) {
            Router.openLogin(invokeView.fragment.requireContext())
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }

        // The request is asynchronous, so the handler below runs later and reads the fragment's
        // channel name at that moment.
        Server.getChannelTaskList(
            invokeView.fragment.info.channel_id,
            ChannelTaskListSuccessHandler(),
            TaskListFailedHandler
        )
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private inner class ChannelTaskListSuccessHandler :
        (ArrayList<TaskBean>) -> Unit {
        override fun invoke(tasklist: ArrayList<TaskBean>) {
            val fragment = NormalTaskDialogFragment(
                invokeView.fragment.info.channel_name,
                tasklist
            )
            // The dialog uses the child fragment manager, which ties it to the news fragment.
            fragment.show(invokeView.fragment.childFragmentManager)
        }
    }
}
