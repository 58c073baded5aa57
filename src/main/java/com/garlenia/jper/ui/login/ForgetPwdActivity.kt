package com.garlenia.jper.ui.login

import android.widget.EditText
import com.selnovan.jinux.baselibaray.utils.showShortToast
import com.garlenia.base.appserver.server.Server
import com.garlenia.base.ui.BaseActivity
import com.garlenia.base.ui.widget.TitleBar
import com.garlenia.jper.R
import com.garlenia.jper.ui.edit.view.LoadingDialog
import com.garlenia.jper.utils.verifyMail
import com.garlenia.jper.view.AppButton
import com.garlenia.jper.view.CountDownButton
import com.dalnotor.library.utils.aesEncrypt
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo

/**
 * Forgotten password of an e-mail account: mailed code and a new password; back to the login
 * screen on success. Extra "key_password": 1 from the login screen.
 */
class ForgetPwdActivity : BaseActivity() {

    private val loadingDialog by lazy { LoadingDialog(this) }

    private val pwdRegex = Regex(LoginActivity.PWD_PATTERN)

    override fun getLayoutId(): Int = R.layout.activity_forget_pwd

    override fun init() {
        findViewById<TitleBar>(R.id.titleBar).apply {
            setTitle(if (intent.getIntExtra(PasswordActivity.KEY_PASSWORD, 1) == 1) "忘记密码" else "修改密码")
            setOnLeftClick { finish() }
        }

        Observables.combineLatest(
            findViewById<EditText>(R.id.etMail).textChanges(),
            findViewById<EditText>(R.id.etCode).textChanges(),
            findViewById<EditText>(R.id.etNewPwd).textChanges()
        ) { mail, code, pwd ->
            mail.trim().verifyMail() && code.length == 6 && pwdRegex.matches(pwd)
        }.subscribe {
            findViewById<AppButton>(R.id.btnConfirm).setEnable(it)
        }.addTo(compositeDisposable)

        findViewById<CountDownButton>(R.id.tvSendCode).setOnClickListener {
            if (mail().verifyMail()) {
                sendAuthCodeRequest(mail())
            } else {
                showShortToast(R.string.verify_mail)
            }
        }

        findViewById<AppButton>(R.id.btnConfirm).setOnClickListener {
            resetRequest(
                mail(),
                findViewById<EditText>(R.id.etCode).text.toString(),
                findViewById<EditText>(R.id.etNewPwd).text.toString()
            )
        }
    }

    private fun mail() = findViewById<EditText>(R.id.etMail).text.toString().trim()

    private fun sendAuthCodeRequest(mail: String) {
        loadingDialog.show()
        Server.sendEmailCode(mail, 2, {
            loadingDialog.dismiss()
            showShortToast(R.string.send_auth_code_success)
            findViewById<CountDownButton>(R.id.tvSendCode).start()
        }, {
            loadingDialog.dismiss()
            showShortToast(it.message ?: getString(R.string.send_auth_code_failure))
        })
    }

    private fun resetRequest(mail: String, code: String, password: String) {
        loadingDialog.show()
        Server.resetEmail(mail, code, password.aesEncrypt("<aes-key>", "<aes-iv>"), {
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
