/*
 * Checks the login screen's ways in: mobile with an SMS code and e-mail with a code, plus the
 * refusals for a wrong code, a closed captcha and an unticked agreement. Each test begins on the
 * LoginActivity that @Before opens, after the agreement is saved and NetStatusBus is started.
 * smsCode sends a code through the captcha page and checks both the success toast and the
 * countdown on the send button. Codes are then read back from the server with lastCode.
 */
package com.garlenia.jper.ui.login

import android.widget.TextView
import com.garlenia.base.user.UserManager
import com.garlenia.base.utils.KeyStore
import com.garlenia.host.Backend
import com.garlenia.host.Host
import com.garlenia.jper.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import com.sunchen.netbus.NetStatusBus
import org.robolectric.shadows.ShadowToast

/** Log in by phone and SMS code, by password, by e-mail and code. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LoginTest {

    private val host = Host(System.out)

    @Before
    fun openLogin() {
        Backend.server
        KeyStore.saveProtocol(true)
        NetStatusBus.getInstance().init(RuntimeEnvironment.getApplication()) // as App starts it once agreed
        host.start(LoginActivity::class.java)
    }

    private fun text(id: String) = (host.find(id) as TextView).text.toString()

    private fun smsCode(mobile: String) {
        host.sendCodeTo(mobile)
        // The expected toast comes from the app's own string resource, looked up on the current
        // activity.
        assertEquals(getString(com.garlenia.jper.R.string.send_auth_code_success), ShadowToast.getTextOfLatestToast())
        // The send button turns into a countdown such as 60s; after a closed captcha it still
        // reads 获取验证码, as checked below.
        assertTrue(text("tvSendCode").matches(Regex("\\d+s"))) // the code countdown
    }

    private fun getString(id: Int) = host.current()!!.getString(id)

    @Test
    fun phoneAndSmsCodeLogsInAndGoesHome() {
        smsCode("13810000001")
        host.type("etAuthCode", Backend.server.lastCode("13810000001"))
        host.tap("tvAgree")
        host.tap("btnLogin")

        assertTrue(host.current() is HomeActivity)
        assertTrue(UserManager.isLogin())
        assertEquals("13810000001", UserManager.user!!.user_mobile)
        assertEquals(1, KeyStore.getLoginStyle())
    }

    @Test
    fun wrongSmsCodeShowsTheServersMessage() {
        smsCode("13810000002")
        // The wrong code always differs from the one issued: 111111 when the server happened to
        // issue 000000, otherwise 000000.
        val wrong = if (Backend.server.lastCode("13810000002") == "000000") "111111" else "000000"
        host.type("etAuthCode", wrong)
        host.tap("tvAgree")
        host.tap("btnLogin")

        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast())
        assertTrue(host.current() is LoginActivity)
        assertFalse(UserManager.isLogin())
    }

    @Test
    fun noCodeIsSentWhenTheCaptchaIsClosedOrTheAgreementUnchecked() {
        host.type("etMobile", "13810000003")
        host.tap("tvSendCode")
        host.solveCaptcha(passed = false)
        // Closing the captcha page means no code was issued, so the server has none for this
        // mobile.
        assertEquals(null, Backend.server.lastCode("13810000003"))
        assertEquals("获取验证码", text("tvSendCode"))

        // A code is typed, but tvAgree is never tapped, so login is refused with the agreement
        // toast.
        host.type("etAuthCode", "123456")
        host.tap("btnLogin")
        assertEquals("请先勾选并同意未来拍刻《用户协议》和《隐私政策》", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun emailAndCodeLogsIn() {
        host.tap("tv_login_style_second") // 邮箱登录
        host.type("et_mail", "shell2@tweek.local")
        // Sending to an e-mail address takes no captcha step, so the code is read back at once.
        host.tap("tvSendCode")
        host.type("etAuthCode", Backend.server.lastCode("shell2@tweek.local"))
        host.tap("tvAgree")
        host.tap("btnLogin")

        assertTrue(host.current() is HomeActivity)
        assertEquals("shell2@tweek.local", UserManager.user!!.user_email)
        assertEquals(3, KeyStore.getLoginStyle())
    }
}
