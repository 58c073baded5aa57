/*
 * Shows a task's title and description in a dialog built from dialog_task_info, with
 * showBottomEnable turned on. The close button dismisses it and reports the click to Sensors
 * analytics.
 */
package com.garlenia.jper.ui.edit.videoinfo

import android.view.View
import android.widget.TextView
import com.garlenia.base.app.AppBaseDialogFragment
import com.garlenia.jper.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class TaskInfoDialog : AppBaseDialogFragment() {
    override fun getLayoutId(): Int {
        return R.layout.dialog_task_info;
    }

    override fun initParams() {
        super.initParams()
        showBottomEnable = true
    }

    override fun initView(contentView: View) {
        contentView.findViewById<View>(R.id.close).setOnClickListener {
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * Needs the fragment's view to exist, because view!! throws if this is called before the view
     * is created or after it is destroyed.
     */
    fun setInfo(name: String, desc: String) {
        (view!!.findViewById<TextView>(R.id.taskTitle)).text = name
        (view!!.findViewById<TextView>(R.id.taskDesc)).text = desc
    }
}
