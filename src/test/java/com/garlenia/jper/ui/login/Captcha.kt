package com.garlenia.jper.ui.login

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.garlenia.host.Backend
import com.garlenia.host.Host
import com.garlenia.jper.ui.GraphicsValidationWebAty
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** The person solves the captcha page: its script hands the server's ticket to the page's "jsBridge" (no JS runs here). */
fun Host.solveCaptcha(passed: Boolean = true) {
    assertTrue(current() is GraphicsValidationWebAty)
    fun web(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { web(g.getChildAt(it)) } }
    val bridge = shadowOf(web(current()!!.window.decorView)!!).getJavascriptInterface("jsBridge")
    val ticket = Backend.server.newCaptchaTicket()
    bridge.javaClass.getMethod("getData", String::class.java).apply { isAccessible = true }
        .invoke(bridge, """{"ticket":"${ticket[0]}","randstr":"${ticket[1]}","isSuccess":"${if (passed) "0" else "2"}"}""")
    settle(300)
}

/** The mobile typed, 获取验证码 tapped and the captcha page solved: the server sends the SMS code. */
fun Host.sendCodeTo(mobile: String) {
    type("etMobile", mobile)
    tap("tvSendCode")
    solveCaptcha()
    settle(700)
}
