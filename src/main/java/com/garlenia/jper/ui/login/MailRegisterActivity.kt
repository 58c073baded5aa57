package com.garlenia.jper.ui.login

import android.app.Activity
import android.widget.EditText
import com.selnovan.jinux.baselibaray.utils.showShortToast
import com.garlenia.base.Foundation
import com.garlenia.base.appserver.server.Server
import com.garlenia.base.report.sensor.SensorReport
import com.garlenia.base.ui.BaseActivity
import com.garlenia.base.ui.widget.TitleBar
import com.garlenia.base.user.UserManager
import com.garlenia.base.utils.KeyStore
import com.garlenia.jper.R
import com.garlenia.jper.Router
import com.garlenia.jper.ui.edit.view.LoadingDialog
import com.garlenia.jper.utils.verifyMail
import com.garlenia.jper.view.AppButton
import com.garlenia.jper.view.CountDownButton
import com.dalnotor.library.utils.aesEncrypt
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo

/**
 * Register with e-mail, mailed code and password. On success the user is logged in, home opens
 * and the caller gets RESULT_OK.
 */
class MailRegisterActivity : BaseActivity() {

    private val loadingDialog by lazy { LoadingDialog(this) }

    private val pwdRegex = Regex(LoginActivity.PWD_PATTERN)

    override fun getLayoutId(): Int = R.layout.activity_mail_register

    override fun init() {
        findViewById<TitleBar>(R.id.titleBar).setOnLeftClick { finish() }

        Observables.combineLatest(
            findViewById<EditText>(R.id.etMail).textChanges(),
            findViewById<EditText>(R.id.etCode).textChanges(),
            findViewById<EditText>(R.id.etPwd).textChanges()
        ) { mail, code, pwd ->
            mail.trim().verifyMail() && code.length == 6 && pwdRegex.matches(pwd)
        }.subscribe {
            findViewById<AppButton>(R.id.btnRegister).setEnable(it)
        }.addTo(compositeDisposable)

        findViewById<CountDownButton>(R.id.tvSendCode).setOnClickListener {
            if (mail().verifyMail()) {
                sendAuthCodeRequest(mail())
            } else {
                showShortToast(R.string.verify_mail)
            }
        }

        findViewById<AppButton>(R.id.btnRegister).setOnClickListener {
            registerRequest(
                mail(),
                findViewById<EditText>(R.id.etCode).text.toString(),
                findViewById<EditText>(R.id.etPwd).text.toString()
            )
        }
    }

    private fun mail() = findViewById<EditText>(R.id.etMail).text.toString().trim()

    private fun sendAuthCodeRequest(mail: String) {
        loadingDialog.show()
        Server.sendEmailCode(mail, 1, {
            loadingDialog.dismiss()
            showShortToast(R.string.send_auth_code_success)
            findViewById<CountDownButton>(R.id.tvSendCode).start()
        }, {
            loadingDialog.dismiss()
            showShortToast(it.message ?: getString(R.string.send_auth_code_failure))
        })
    }

    private fun registerRequest(mail: String, code: String, password: String) {
        loadingDialog.show()
        Server.registerEmailRequest(mail, password.aesEncrypt("<aes-key>", "<aes-iv>"), code, {
            loadingDialog.dismiss()
            showShortToast("注册成功")
            KeyStore.saveLoginStyle(3)
            UserManager.saveToken(it.token)
            UserManager.saveUser(it)
            Foundation.token = it.token ?: ""
            SensorReport.setLoginCommonProperity()
            setResult(Activity.RESULT_OK)
            Router.openHomePage(this)
            finish()
        }, {
            loadingDialog.dismiss()
            showShortToast(it.message ?: "注册失败")
        })
    }

    override fun onStop() {
        super.onStop()
        findViewById<CountDownButton>(R.id.tvSendCode)?.cancel()
    }
}
