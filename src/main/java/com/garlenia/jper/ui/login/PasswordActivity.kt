package com.garlenia.jper.ui.login

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import com.selnovan.jinux.baselibaray.utils.showShortToast
import com.garlenia.base.appserver.server.Server
import com.garlenia.base.constants.Constant
import com.garlenia.base.ui.BaseActivity
import com.garlenia.base.ui.widget.TitleBar
import com.garlenia.jper.R
import com.garlenia.jper.Router
import com.garlenia.jper.ui.edit.view.LoadingDialog
import com.garlenia.jper.utils.verifyMobile
import com.garlenia.jper.view.AppButton
import com.garlenia.jper.view.ContentWithSpaceEditText
import com.garlenia.jper.view.CountDownButton
import com.dalnotor.library.utils.aesEncrypt
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo

/**
 * Forgotten password of a mobile account: SMS code (after the captcha page) and a new password;
 * back to the login screen on success. Extra "key_password": 1 from the login screen.
 */
class PasswordActivity : BaseActivity() {

    companion object {
        const val KEY_PASSWORD = "key_password"
    }

    private val loadingDialog by lazy { LoadingDialog(this) }

    private val pwdRegex = Regex(LoginActivity.PWD_PATTERN)

    override fun getLayoutId(): Int = R.layout.activity_password

    override fun init() {
        findViewById<TitleBar>(R.id.titleBar).apply {
            setTitle(if (intent.getIntExtra(KEY_PASSWORD, 1) == 1) "忘记密码" else "修改密码")
            setOnLeftClick { finish() }
        }

        Observables.combineLatest(
            findViewById<ContentWithSpaceEditText>(R.id.etMobile).textChanges(),
            findViewById<EditText>(R.id.etCode).textChanges(),
            findViewById<EditText>(R.id.etNewPwd).textChanges()
        ) { mobile, code, pwd ->
            mobile.verifyMobile() && code.length == 6 && pwdRegex.matches(pwd)
        }.subscribe {
            findViewById<AppButton>(R.id.btnConfirm).setEnable(it)
        }.addTo(compositeDisposable)

        findViewById<CountDownButton>(R.id.tvSendCode).setOnClickListener {
            if (mobile().verifyMobile()) {
                startActivityForResult(Router.openWebGraphics(this, Constant.GRAPHICS_URL), LoginActivity.TYPE_GRAPHICS_LOGIN)
            } else {
                showShortToast(R.string.verify_mobile)
            }
        }

        findViewById<AppButton>(R.id.btnConfirm).setOnClickListener {
            resetPwdRequest(
                mobile(),
                findViewById<EditText>(R.id.etCode).text.toString(),
                findViewById<EditText>(R.id.etNewPwd).text.toString()
            )
        }
    }

    private fun mobile() = findViewById<ContentWithSpaceEditText>(R.id.etMobile).text.toString().replace(" ", "")

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (LoginActivity.TYPE_GRAPHICS_LOGIN == requestCode && resultCode == Activity.RESULT_OK && data != null) {
            if ((data.extras?.getString("isSuccess") ?: "") != "0") {
                return
            }
            sendAuthCodeRequest(data.extras?.getString("ticket") ?: "", data.extras?.getString("randstr") ?: "")
        }
    }

    private fun sendAuthCodeRequest(ticket: String, randstr: String) {
        loadingDialog.show()
        // type 2: change password
        Server.getCode(mobile(), ticket, randstr, 2, {
            loadingDialog.dismiss()
            showShortToast(R.string.send_auth_code_success)
            findViewById<CountDownButton>(R.id.tvSendCode).start()
        }, {
            loadingDialog.dismiss()
            showShortToast(it.message ?: getString(R.string.send_auth_code_failure))
        })
    }

    private fun resetPwdRequest(mobile: String, code: String, password: String) {
        loadingDialog.show()
        Server.resetPwdRequest(mobile, code, password.aesEncrypt("<aes-key>", "<aes-iv>"), {
            loadingDialog.dismiss()
            showShortToast("重置密码成功，请重新登录")
            finish()
        }, {
            loadingDialog.dismiss()
            showShortToast(it.message ?: "重置密码失败")
        })
    }

    override fun onStop() {
        super.onStop()
        findViewById<CountDownButton>(R.id.tvSendCode)?.cancel()
    }
}
