/*
 * Handles a tap on the join button: a logged-out user is sent to login, and anyone else gets the
 * channel's task list fetched and shown in a dialog. Both paths record the click for analytics.
 */
package com.garlenia.jper.ui.home

import android.view.View
import com.garlenia.base.appserver.server.Server
import com.garlenia.base.user.UserManager
import com.garlenia.jper.Router
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

internal class JoinClickListener(private val parent: OnResumeInvoke) : View.OnClickListener {

    override fun onClick(view: View) {
        if (!UserManager.isLogin()) {
            Router.openLogin(parent.owner.requireContext())
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }

        // The dialog is built only in the success callback, and failures go to
        // TaskListFailedHandler.
        Server.getChannelTaskList(parent.owner.info.channel_id, { tasklist ->
            NormalTaskDialogFragment(parent.owner.info.channel_name, tasklist)
                .show(parent.owner.childFragmentManager)
        }, TaskListFailedHandler)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

}
