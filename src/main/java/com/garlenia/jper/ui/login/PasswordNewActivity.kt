/*
 * Lets a logged-in user set a new password by proving control of their stored mobile number.
 * Tapping the send-code button first opens a graphic verification page for a result, and
 * onActivityResult forwards its ticket and random string to request an SMS code. A combined text
 * watch enables the change button only when a new password is present and the code has six
 * characters. A click re-validates, then submits the encrypted password. Success deletes the
 * stored user and shows a dialog that routes back to login.
 */
package com.garlenia.jper.ui.login

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import com.selnovan.jinux.baselibaray.utils.showShortToast
import com.garlenia.base.appserver.server.Server
import com.garlenia.base.constants.Constant
import com.garlenia.base.ui.BaseActivity
import com.garlenia.base.ui.widget.TitleBar
import com.garlenia.base.user.UserManager
import com.garlenia.jper.R
import com.garlenia.jper.Router
import com.garlenia.jper.ext.shortToast
import com.garlenia.jper.ui.edit.view.LoadingDialog
import com.garlenia.jper.ui.home.mine.GoLoginDialogFragment
import com.garlenia.jper.utils.verifyMobile
import com.garlenia.jper.view.AppButton
import com.garlenia.jper.view.ContentWithSpaceEditText
import com.garlenia.jper.view.CountDownButton
import com.dalnotor.library.utils.aesEncrypt
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo

class PasswordNewActivity: BaseActivity() {

    /**
     * Created on first use and shared by both requests; every success and failure callback
     * dismisses it.
     */
    private val loadingDialog by lazy {
        LoadingDialog(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_password_new
    }

    override fun init() {
        initEvent()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result of the graphic verification page
        if (LoginActivity.TYPE_GRAPHICS_LOGIN == requestCode && resultCode == Activity.RESULT_OK && data != null) {
            // Missing extras fall back to empty strings, so an absent isSuccess also fails the
            // check below and nothing is sent.
            val ticket = data.extras?.getString("ticket") ?: ""
            val randStr = data.extras?.getString("randstr") ?: ""
            val isSuccess = data.extras?.getString("isSuccess") ?: ""
            // Only the value "0" counts as a passed verification; any other value ends here
            // without a request.
            if (isSuccess != "0") {
                return
            }
            sendAuthCodeRequest(ticket, randStr)
        }
    }

    private fun sendAuthCodeRequest(ticket: String,randStr: String) {
        loadingDialog.show()
        // The mobile number comes from the stored user, not from the etMobile field, and the call
        // throws if no user is stored.
        UserManager.user!!.let {
            Server.getCode(it.user_mobile, ticket, randStr,2,{
                findViewById<EditText>(R.id.etCode).requestFocus()
                loadingDialog.dismiss()
                showShortToast(R.string.send_auth_code_success)
                // The countdown starts only after the server confirms the send, so a failed send
                // leaves the button usable for another try.
                findViewById<CountDownButton>(R.id.tvSendCode).start()
            },{
                loadingDialog.dismiss()
                showShortToast(it.message ?: getString(R.string.send_auth_code_failure))
            })
        }
    }

    private fun resetPwdRequest(authCode: String,password: String) {
        loadingDialog.show()
        UserManager.user!!.let {
            Server.resetPwdRequest(it.user_mobile, authCode, password.aesEncrypt("<aes-key>", "<aes-iv>"), {
                loadingDialog.dismiss()
                showShortToast("重置密码成功，请重新登录")
                // The stored user is cleared before the dialog appears, so the session is already
                // gone even if the dialog is never confirmed.
                UserManager.deleteUser()
                GoLoginDialogFragment().apply {
                    isCancelOnTouchOutSide = false
                    questionString = "修改成功！"
                    confirmButtonString = "重新登录"
                    onConfirmClick = {
                        Router.openLogin(this@PasswordNewActivity)
                        finish()
                    }
                }.show(supportFragmentManager)
            }, {
                loadingDialog.dismiss()
                showShortToast(it.message ?: "重置密码失败")
            })
        }
    }

    private fun initEvent() {
        findViewById<TitleBar>(R.id.titleBar).apply {
            setOnLeftClick { finish() }
        }

        findViewById<CountDownButton>(R.id.tvSendCode).setOnClickListener {
            // Spaces are stripped before the format check; the cleaned number is used only for
            // this check.
            val phone = findViewById<ContentWithSpaceEditText>(R.id.etMobile).text.toString().replace(" ", "")
            if (phone.verifyMobile()) {
                // This request code must match the one checked in onActivityResult, or the
                // returned ticket is never forwarded.
                startActivityForResult(Router.openWebGraphics(this, Constant.GRAPHICS_URL),
                    LoginActivity.TYPE_GRAPHICS_LOGIN)
            }else {
                showShortToast(R.string.verify_mobile)
            }
        }

        // combineLatest emits once both fields have emitted, and textChanges emits the current
        // text on subscribe, so the button state is set right away; the subscription is disposed
        // through compositeDisposable.
        Observables.combineLatest(findViewById<EditText>(R.id.etNewPwd).textChanges(),findViewById<EditText>(R.id.etCode).textChanges()).map {
            it.first.isNotEmpty() && it.second.length == 6
        }.subscribe {
            findViewById<AppButton>(R.id.btnChangePwd).setEnable(it)
        }.addTo(compositeDisposable)

        findViewById<AppButton>(R.id.btnChangePwd).setOnClickListener {
            // validate adds a check that the enable rule lacks: the stored user's mobile must
            // still be valid.
            if (validate()) {
                resetPwdRequest(findViewById<EditText>(R.id.etCode).text.toString(),findViewById<EditText>(R.id.etNewPwd).text.toString())
            }
        }
    }

    private fun validate(): Boolean {
        if (!UserManager.user!!.user_mobile.verifyMobile()) {
            "本账号异常，请重新登录app后再修改密码".shortToast()
            return false
        }
        if (findViewById<EditText>(R.id.etNewPwd).text.toString().isEmpty()) {
            "请输入新密码".shortToast()
            return false
        }
        if (findViewById<EditText>(R.id.etCode).text.toString().isEmpty()) {
            getString(R.string.verify_code).shortToast()
            return false
        }
        return true
    }

    override fun onStop() {
        super.onStop()
        // Stops a running countdown whenever the activity leaves the foreground.
        findViewById<CountDownButton>(R.id.tvSendCode)?.cancel()
    }

}
