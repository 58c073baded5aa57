package com.garlenia.jper.ui.login

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import com.selnovan.jinux.baselibaray.utils.showShortToast
import com.garlenia.base.Foundation
import com.garlenia.base.appserver.server.bean.UserBean
import com.garlenia.base.constants.Constant
import com.garlenia.base.report.sensor.SensorReport
import com.garlenia.base.ui.BaseActivity
import com.garlenia.base.user.UserManager
import com.garlenia.base.utils.KeyStore
import com.garlenia.jper.R
import com.garlenia.jper.Router
import com.garlenia.jper.ui.edit.view.LoadingDialog
import com.garlenia.jper.utils.verifyMail
import com.garlenia.jper.utils.verifyMobile
import com.garlenia.jper.view.AppButton
import com.garlenia.jper.view.CountDownButton
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo

/**
 * The register and forgotten-password forms, by mobile (etMobile, its code sent after the captcha page) or by
 * e-mail (etMail): the account, the code sent to it (etCode, tvSendCode) and a password (pwdId). The confirm
 * button is enabled while the account is valid, the code has 6 characters and the password matches
 * LoginActivity.PWD_PATTERN.
 */
abstract class CodeFormActivity(private val pwdId: Int, private val confirmId: Int, private val byMobile: Boolean) : BaseActivity() {

    private val loadingDialog by lazy { LoadingDialog(this) }

    private val pwdRegex = Regex(LoginActivity.PWD_PATTERN)

    /** Sends the code to [account]; a mobile's with the captcha page's ticket and randstr. */
    protected abstract fun sendCode(account: String, ticket: String, randstr: String, onSuc: (Any) -> Unit, onError: (Throwable) -> Unit)

    protected abstract fun submit(account: String, code: String, password: String)

    /** The mobile without its spaces, or the trimmed e-mail. */
    private fun account() = findViewById<EditText>(if (byMobile) R.id.etMobile else R.id.etMail).text.toString()
        .let { if (byMobile) it.replace(" ", "") else it.trim() }

    private fun isAccount(account: CharSequence) = if (byMobile) account.verifyMobile() else account.trim().verifyMail()

    /** Wires the form; init calls it after the title bar. */
    protected fun initForm() {
        Observables.combineLatest(
            findViewById<EditText>(if (byMobile) R.id.etMobile else R.id.etMail).textChanges(),
            findViewById<EditText>(R.id.etCode).textChanges(),
            findViewById<EditText>(pwdId).textChanges()
        ) { account, code, pwd ->
            isAccount(account) && code.length == 6 && pwdRegex.matches(pwd)
        }.subscribe {
            findViewById<AppButton>(confirmId).setEnable(it)
        }.addTo(compositeDisposable)

        findViewById<CountDownButton>(R.id.tvSendCode).setOnClickListener {
            when {
                !isAccount(account()) -> showShortToast(if (byMobile) R.string.verify_mobile else R.string.verify_mail)
                byMobile -> startActivityForResult(Router.openWebGraphics(this, Constant.GRAPHICS_URL), LoginActivity.TYPE_GRAPHICS_LOGIN)
                else -> sendAuthCodeRequest("", "")
            }
        }

        findViewById<AppButton>(confirmId).setOnClickListener {
            submit(account(), findViewById<EditText>(R.id.etCode).text.toString(), findViewById<EditText>(pwdId).text.toString())
        }
    }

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
        request<Any>({ ok, err -> sendCode(account(), ticket, randstr, ok, err) }, getString(R.string.send_auth_code_failure)) {
            showShortToast(R.string.send_auth_code_success)
            findViewById<CountDownButton>(R.id.tvSendCode).start()
        }
    }

    /** A request of the form with the loading dialog shown; a failure shows the server's message, or [failure]. */
    protected fun <T> request(call: (onSuc: (T) -> Unit, onError: (Throwable) -> Unit) -> Unit, failure: String, done: (T) -> Unit) {
        loadingDialog.show()
        call({
            loadingDialog.dismiss()
            done(it)
        }, {
            loadingDialog.dismiss()
            showShortToast(it.message ?: failure)
        })
    }

    /** A new account is logged in with [loginStyle]; home opens and the caller gets RESULT_OK. */
    protected fun registered(user: UserBean, loginStyle: Int) {
        showShortToast("注册成功")
        KeyStore.saveLoginStyle(loginStyle)
        UserManager.saveToken(user.token)
        UserManager.saveUser(user)
        Foundation.token = user.token ?: ""
        SensorReport.setLoginCommonProperity()
        setResult(Activity.RESULT_OK)
        Router.openHomePage(this)
        finish()
    }

    /** Back to the login screen once the password is reset. */
    protected fun passwordReset() {
        showShortToast("重置密码成功，请重新登录")
        finish()
    }

    override fun onStop() {
        super.onStop()
        findViewById<CountDownButton>(R.id.tvSendCode)?.cancel()
    }
}
