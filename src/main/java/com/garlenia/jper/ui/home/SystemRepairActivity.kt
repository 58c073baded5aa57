/*
 * Shows a repair notice. init copies the msg extra into the view model's observable field, and the
 * back button is overridden with an empty body.
 */
package com.garlenia.jper.ui.home

import com.garlenia.base.ui.BaseActivityX
import com.garlenia.jper.R

class SystemRepairActivity:BaseActivityX<SystemRepairViewModel>() {
    override fun obtainViewModel(): SystemRepairViewModel {
        return SystemRepairViewModel()
    }

    override fun init() {
        val msg = intent.getStringExtra("msg")
        model.msg.set(msg)
    }

    override fun getLayoutId()= R.layout.activity_system_repair

    override fun obtainViewModelId() = 3

    // back navigation is disabled on this screen
    override fun onBackPressed() {
    }
}
