package com.garlenia.jper.ui.login

import com.garlenia.base.appserver.server.Server
import com.garlenia.base.ui.widget.TitleBar
import com.garlenia.jper.R
import com.dalnotor.library.utils.aesEncrypt

/**
 * Forgotten password of a mobile account: SMS code (after the captcha page) and a new password;
 * back to the login screen on success. Extra "key_password": 1 from the login screen.
 */
class PasswordActivity : CodeFormActivity(R.id.etNewPwd, R.id.btnConfirm, byMobile = true) {

    companion object {
        const val KEY_PASSWORD = "key_password"
    }

    override fun getLayoutId(): Int = R.layout.activity_password

    override fun init() {
        findViewById<TitleBar>(R.id.titleBar).apply {
            setTitle(if (intent.getIntExtra(KEY_PASSWORD, 1) == 1) "忘记密码" else "修改密码")
            setOnLeftClick { finish() }
        }
        initForm()
    }

    override fun sendCode(account: String, ticket: String, randstr: String, onSuc: (Any) -> Unit, onError: (Throwable) -> Unit) {
        // type 2: change password
        Server.getCode(account, ticket, randstr, 2, onSuc, onError)
    }

    override fun submit(account: String, code: String, password: String) {
        request<Any>({ ok, err -> Server.resetPwdRequest(account, code, password.aesEncrypt("<aes-key>", "<aes-iv>"), ok, err) }, "重置密码失败") {
            passwordReset()
        }
    }
}
