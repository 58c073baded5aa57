/*
 * Shows a fixed-width warning dialog with one message and a confirm button that dismisses it.
 * Instances come only from the companion factory, which sets the illegal-live message. initView
 * reads the text once, so calling setMessage after the view is built changes nothing on screen.
 */
package com.tencent.liteav.demo.lvb.dialog

import android.view.View
import android.widget.TextView

import androidx.annotation.StringRes

import com.garlenia.base.app.AppBaseDialogFragment
import com.tencent.liteav.demo.livepusher.R

import kotlin.jvm.JvmStatic

class LiveStopWarningDialogFragment private constructor() : AppBaseDialogFragment() {


    private var msg: Int = R.string.msg_live_illegal

    companion object {
        @JvmStatic
        fun createWarningDialogForIllegle(): LiveStopWarningDialogFragment {
            val fragment = LiveStopWarningDialogFragment()
            fragment.setMessage(R.string.msg_live_illegal)
            return fragment
        }
    }


    fun setMessage(@StringRes msg: Int) {
        this.msg = msg
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_wraning
    }

    override fun initParams() {
        width = 282f
        showBottomEnable = false
    }

    override fun initView(contentView: View) {
        contentView.findViewById<TextView>(R.id.msg_tv).setText(msg)
        contentView.findViewById<TextView>(R.id.confirm).setOnClickListener {
            dismiss()

        }
    }
}
