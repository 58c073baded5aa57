package com.garlenia.jper.ui.login

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import com.selnovan.jinux.baselibaray.utils.showShortToast
import com.garlenia.base.Foundation
import com.garlenia.base.appserver.server.Server
import com.garlenia.base.constants.Constant
import com.garlenia.base.report.sensor.SensorReport
import com.garlenia.base.ui.BaseActivity
import com.garlenia.base.ui.widget.TitleBar
import com.garlenia.base.user.UserManager
import com.garlenia.base.utils.KeyStore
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
 * Register with mobile, SMS code (after the captcha page) and password. On success the user is
 * logged in, home opens and the caller gets RESULT_OK.
 */
class RegisterActivity : BaseActivity() {

    private val loadingDialog by lazy { LoadingDialog(this) }

    private val pwdRegex = Regex(LoginActivity.PWD_PATTERN)

    override fun getLayoutId(): Int = R.layout.activity_register

    override fun init() {
        findViewById<TitleBar>(R.id.titleBar).setOnLeftClick { finish() }

        Observables.combineLatest(
            findViewById<ContentWithSpaceEditText>(R.id.etMobile).textChanges(),
            findViewById<EditText>(R.id.etCode).textChanges(),
            findViewById<EditText>(R.id.etPwd).textChanges()
        ) { mobile, code, pwd ->
            mobile.verifyMobile() && code.length == 6 && pwdRegex.matches(pwd)
        }.subscribe {
            findViewById<AppButton>(R.id.btnRegister).setEnable(it)
        }.addTo(compositeDisposable)

        findViewById<CountDownButton>(R.id.tvSendCode).setOnClickListener {
            if (mobile().verifyMobile()) {
                startActivityForResult(Router.openWebGraphics(this, Constant.GRAPHICS_URL), LoginActivity.TYPE_GRAPHICS_LOGIN)
            } else {
                showShortToast(R.string.verify_mobile)
            }
        }

        findViewById<AppButton>(R.id.btnRegister).setOnClickListener {
            registerRequest(
                mobile(),
                findViewById<EditText>(R.id.etCode).text.toString(),
                findViewById<EditText>(R.id.etPwd).text.toString()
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
        // type 1: register
        Server.getCode(mobile(), ticket, randstr, 1, {
            loadingDialog.dismiss()
            showShortToast(R.string.send_auth_code_success)
            findViewById<CountDownButton>(R.id.tvSendCode).start()
        }, {
            loadingDialog.dismiss()
            showShortToast(it.message ?: getString(R.string.send_auth_code_failure))
        })
    }

    private fun registerRequest(mobile: String, code: String, password: String) {
        loadingDialog.show()
        Server.registerRequest(mobile, password.aesEncrypt("<aes-key>", "<aes-iv>"), code, {
            loadingDialog.dismiss()
            showShortToast("注册成功")
            KeyStore.saveLoginStyle(2)
            KeyStore.saveIsShowUpdatePwd(true)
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
