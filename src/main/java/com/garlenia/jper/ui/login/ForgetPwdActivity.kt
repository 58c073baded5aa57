package com.garlenia.jper.ui.login

import com.garlenia.base.appserver.server.Server
import com.garlenia.base.ui.widget.TitleBar
import com.garlenia.jper.R
import com.dalnotor.library.utils.aesEncrypt

/**
 * Forgotten password of an e-mail account: mailed code and a new password; back to the login
 * screen on success. Extra "key_password": 1 from the login screen.
 */
class ForgetPwdActivity : CodeFormActivity(R.id.etNewPwd, R.id.btnConfirm, byMobile = false) {

    override fun getLayoutId(): Int = R.layout.activity_forget_pwd

    override fun init() {
        findViewById<TitleBar>(R.id.titleBar).apply {
            setTitle(if (intent.getIntExtra(PasswordActivity.KEY_PASSWORD, 1) == 1) "忘记密码" else "修改密码")
            setOnLeftClick { finish() }
        }
        initForm()
    }

    override fun sendCode(account: String, ticket: String, randstr: String, onSuc: (Any) -> Unit, onError: (Throwable) -> Unit) {
        Server.sendEmailCode(account, 2, onSuc, onError)
    }

    override fun submit(account: String, code: String, password: String) {
        request<Any>({ ok, err -> Server.resetEmail(account, code, password.aesEncrypt("<aes-key>", "<aes-iv>"), ok, err) }, "重置密码失败") {
            passwordReset()
        }
    }
}
