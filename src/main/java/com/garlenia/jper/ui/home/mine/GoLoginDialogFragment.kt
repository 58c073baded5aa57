package com.garlenia.jper.ui.home.mine

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import com.garlenia.base.app.AppBaseDialogFragment
import com.garlenia.jper.R
import kotlinx.android.synthetic.main.dialog_gologin.view.*

class GoLoginDialogFragment: AppBaseDialogFragment() {

    // All three must be assigned before showing. initView reads them, and an unset lateinit
    // throws.
    lateinit var questionString: String

    lateinit var confirmButtonString: String

    lateinit var onConfirmClick: () -> Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog the system recreates has none of the three set (the callback cannot go in a
        // Bundle), so it closes before initView could read them.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun initParams() {
        width = 272f
        showBottomEnable = false
    }

    override fun initView(contentView: View) {
        contentView.question.text = questionString
        contentView.confirm.text = confirmButtonString
        contentView.confirm.setOnClickListener {
            // The callback runs before dismissal, while the dialog is still attached.
            onConfirmClick.invoke()
            dismiss()
        }
        // Consume the back key so the dialog cannot be dismissed with it
        dialog?.setOnKeyListener { dialogInterface, keyCode, keyEvent -> keyCode == KeyEvent.KEYCODE_BACK && keyEvent?.action == KeyEvent.ACTION_DOWN }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_gologin
    }
}
