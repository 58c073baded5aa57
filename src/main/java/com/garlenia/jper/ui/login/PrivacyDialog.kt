/*
 * Shows the dialog_privacy layout as a dialog; initView adds no setup, so the layout alone defines
 * the content.
 */
package com.garlenia.jper.ui.login

import android.view.View
import com.garlenia.base.app.AppBaseDialogFragment
import com.garlenia.jper.R

class PrivacyDialog : AppBaseDialogFragment() {
    override fun getLayoutId(): Int {
        return R.layout.dialog_privacy
    }

    override fun initView(contentView: View) {

    }

}
