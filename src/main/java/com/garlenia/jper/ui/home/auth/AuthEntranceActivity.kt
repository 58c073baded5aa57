/*
 * Lets the user choose company or personal authentication, opening the matching screen through
 * Router and then closing this one.
 */
package com.garlenia.jper.ui.home.auth

import com.garlenia.base.ui.BaseActivity
import com.garlenia.jper.R
import com.garlenia.jper.Router
import kotlinx.android.synthetic.main.activity_auth_entrance.*

class AuthEntranceActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_auth_entrance

    override fun init() {
        titleBar.setOnLeftClick { finish() }
        companyAuth.setOnClickListener {
            // companyAuth passes 2 and personAuth passes 1; finishing keeps this chooser off the
            // back stack.
            Router.openAuthentication(this, 2)
            finish()
        }
        personAuth.setOnClickListener {
            Router.openAuthentication(this, 1)
            finish()
        }
    }
}
