/*
 * Prompt screen that either forwards to the auth entrance through Router or simply closes;
 * finishing after routing removes it from the back stack.
 */
package com.garlenia.jper.ui.home.auth

import com.garlenia.base.ui.BaseActivity
import com.garlenia.jper.R
import com.garlenia.jper.Router
import kotlinx.android.synthetic.main.activity_start_auth.*

class StartAuthActivity : BaseActivity() {

    override fun init() {
        tvStartAuth.setOnClickListener {
            Router.openAuthEntrance(this)
            finish()
        }
        tvCancelAuth.setOnClickListener {
            finish()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_start_auth
    }

    // The empty override swallows the back key, so only the two buttons can leave this screen.
    override fun onBackPressed() {

    }
}
