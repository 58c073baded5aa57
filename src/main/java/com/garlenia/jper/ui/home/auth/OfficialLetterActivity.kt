/*
 * Displays the activity_official_letter layout and closes itself when the title bar's left control
 * is tapped.
 */
package com.garlenia.jper.ui.home.auth

import com.garlenia.base.ui.BaseActivity
import com.garlenia.base.ui.widget.TitleBar
import com.garlenia.jper.R

class OfficialLetterActivity: BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_official_letter
    }

    override fun init() {
        findViewById<TitleBar>(R.id.titleBar).setOnLeftClick {
            finish()
        }
    }
}
