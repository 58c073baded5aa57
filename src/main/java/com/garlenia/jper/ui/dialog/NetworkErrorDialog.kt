/*
 * Shows a network error dialog that outside touches and the back key cannot close. The retry
 * button passes the current Dialog, which may be null, to the callback registered with
 * setRetryClick.
 */
package com.garlenia.jper.ui.dialog

import android.app.Dialog
import android.view.KeyEvent
import android.view.View
import com.garlenia.base.app.AppBaseDialogFragment
import com.garlenia.jper.R
import kotlinx.android.synthetic.main.dialog_network_error.view.*

/**
 * 网络错误dialog
 */
class NetworkErrorDialog : AppBaseDialogFragment() {

    private var retryClick: ((Dialog?) -> Unit)? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_network_error
    }

    override fun initParams() {
        showBottomEnable = false

        isCancelOnTouchOutSide = false
        margin = 70f
    }

    override fun initView(v: View) {
        v.btnRetryConnect.setOnClickListener {
            retryClick?.invoke(dialog)
        }

        // Returning true for KEYCODE_BACK consumes the key, so back never closes the dialog; other
        // keys are passed on.
        dialog?.setOnKeyListener { arg0, keyCode, arg2 -> keyCode == KeyEvent.KEYCODE_BACK }
    }

    fun setRetryClick(retryClick: (Dialog?) -> Unit) {
        this.retryClick = retryClick
    }

}
