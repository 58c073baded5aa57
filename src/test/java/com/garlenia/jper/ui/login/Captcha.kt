package com.garlenia.jper.ui.login

import com.garlenia.host.Host
import org.junit.Assert.assertTrue

/** The person answers the sum the captcha page asks (its 验证 button), or closes the page (关闭). */
fun Host.solveCaptcha(passed: Boolean = true) {
    val (a, b) = Regex("(\\d+) \\+ (\\d+) = \\?").find(page()!!)!!.destructured
    assertTrue(captcha(if (passed) "${a.toInt() + b.toInt()}" else "close"))
}

/** The mobile typed, 获取验证码 tapped and the captcha page solved: the server sends the SMS code. */
fun Host.sendCodeTo(mobile: String) {
    type("etMobile", mobile)
    tap("tvSendCode")
    solveCaptcha()
    settle(700)
}
