/*
 * Shows the live permission info screen. onCreate inflates the layout through data binding and
 * attaches a view model scoped to this activity, whose construction starts the first load. It also
 * makes the title bar's back action finish the screen. A new intent to the running activity starts
 * another load without recreating the screen.
 */
package com.garlenia.jper.ui.livepermission

import com.alibaba.android.arouter.facade.annotation.Route
import android.content.Intent
import android.os.Bundle

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider

import com.garlenia.base.ui.BaseActivity
import com.garlenia.base.ui.widget.TitleBar
import com.garlenia.jper.R
import com.garlenia.jper.databinding.ActivityLivePermissionInfoBinding

@Route(path = "/app/LIVE_PERMISSION_INFO")
class LivePermissionInfoActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_live_permission_info
    }

    override fun init() {
    }

    lateinit var viewModel: LivePermissionInfoViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<ActivityLivePermissionInfoBinding>(this, getLayoutId())
        viewModel = ViewModelProvider(this).get(LivePermissionInfoViewModel::class.java)
        binding.viewModel = viewModel
        findViewById<TitleBar>(R.id.titleBar).setOnLeftClick {
            finish()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The existing view model is reused here and its init block does not run again, so the
        // data must be fetched explicitly.
        viewModel.refresh()
    }
}
