/*
 * Hosts AccountFragment under the routed path /app/ACCOUNT_PAGE, and the title bar's left action
 * closes the activity.
 */
package com.garlenia.jper.ui.home.mine

import com.garlenia.base.ui.BaseActivity
import com.garlenia.jper.R
import kotlinx.android.synthetic.main.activity_account.*

@com.alibaba.android.arouter.facade.annotation.Route(path = "/app/ACCOUNT_PAGE")
class AccountActivity : BaseActivity() {

    override fun init() {
        titleBar.setOnLeftClick {
            finish()
        }

        // Adds the fragment into a container whose id comes from the tweek module's R, so the
        // account layout must contain that view.
        supportFragmentManager.beginTransaction()
            .add(com.garlenia.tweek.R.id.container, AccountFragment.newsInstance())
            .commit()

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_account
    }
}
