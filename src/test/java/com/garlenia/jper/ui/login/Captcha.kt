package com.garlenia.jper.ui.login

import com.garlenia.host.Backend
import com.garlenia.host.Host
import com.garlenia.jper.ui.home.auth.captchaPageSays

/** The person solves the captcha page: its script hands the server's ticket to the page's "jsBridge" (no JS runs here). */
fun Host.solveCaptcha(passed: Boolean = true) {
    val ticket = Backend.server.newCaptchaTicket()
    captchaPageSays("""{"ticket":"${ticket[0]}","randstr":"${ticket[1]}","isSuccess":"${if (passed) "0" else "2"}"}""")
}

/** The mobile typed, 获取验证码 tapped and the captcha page solved: the server sends the SMS code. */
fun Host.sendCodeTo(mobile: String) {
    type("etMobile", mobile)
    tap("tvSendCode")
    solveCaptcha()
    settle(700)
}
