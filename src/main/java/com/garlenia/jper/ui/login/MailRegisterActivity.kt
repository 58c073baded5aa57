package com.garlenia.jper.ui.login

import com.garlenia.base.appserver.server.Server
import com.garlenia.base.appserver.server.bean.UserBean
import com.garlenia.base.ui.widget.TitleBar
import com.garlenia.jper.R
import com.dalnotor.library.utils.aesEncrypt

/**
 * Register with e-mail, mailed code and password. On success the user is logged in, home opens
 * and the caller gets RESULT_OK.
 */
class MailRegisterActivity : CodeFormActivity(R.id.etPwd, R.id.btnRegister, byMobile = false) {

    override fun getLayoutId(): Int = R.layout.activity_mail_register

    override fun init() {
        findViewById<TitleBar>(R.id.titleBar).setOnLeftClick { finish() }
        initForm()
    }

    override fun sendCode(account: String, ticket: String, randstr: String, onSuc: (Any) -> Unit, onError: (Throwable) -> Unit) {
        Server.sendEmailCode(account, 1, onSuc, onError)
    }

    override fun submit(account: String, code: String, password: String) {
        request<UserBean>({ ok, err -> Server.registerEmailRequest(account, password.aesEncrypt("<aes-key>", "<aes-iv>"), code, ok, err) }, "注册失败") {
            registered(it, 3)
        }
    }
}
