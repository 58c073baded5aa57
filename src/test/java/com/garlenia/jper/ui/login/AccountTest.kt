/*
 * Exercises password login, registration by phone and by e-mail, password recovery, and a password
 * change, starting activities directly through Host. Before each test the agreement is saved as
 * accepted and NetStatusBus is started on the application. registered creates an account through
 * the real register screen, reading the SMS code back from the server with lastCode, then deletes
 * the local user. The account stays on the server for passwordLogin. logIn waits a bounded time
 * for the login's outcome. changePassword chains register, login, Mine and settings before the two
 * change tests go their own ways.
 */
package com.garlenia.jper.ui.login

import com.garlenia.base.user.UserManager
import com.garlenia.base.utils.KeyStore
import com.garlenia.host.Backend
import com.garlenia.host.Host
import com.garlenia.jper.ui.home.HomeActivity
import com.garlenia.jper.ui.setting.SettingActivity
import com.sunchen.netbus.NetStatusBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Log in with a password; register by phone and by e-mail; a forgotten password by phone and by e-mail; change it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AccountTest {

    private val host = Host(System.out)

    @Before
    fun agreed() {
        Backend.server
        KeyStore.saveProtocol(true)
        NetStatusBus.getInstance().init(RuntimeEnvironment.getApplication()) // as App starts it once agreed
    }

    /** An account with a password, made on the register screen (the captcha page answered), then signed out. */
    private fun registered(mobile: String, password: String) {
        host.start(RegisterActivity::class.java)
        host.sendCodeTo(mobile)
        // lastCode returns the code the server last issued to this mobile, so no real SMS is read.
        host.type("etCode", Backend.server.lastCode(mobile))
        host.type("etPwd", password)
        host.tap("btnRegister")
        // Only the local session is removed, and the account with its password stays on the
        // server.
        UserManager.deleteUser()
    }

    private fun passwordLogin(mobile: String, password: String) {
        host.start(LoginActivity::class.java)
        logInWithPassword(mobile, password)
    }

    /** On the login screen: 密码登录, the mobile and the password, the agreement, 登录. */
    private fun logInWithPassword(mobile: String, password: String) {
        host.tap("tv_login_style_first") // 密码登录
        host.type("etMobile", mobile)
        host.type("et_pwd", password)
        // tvAgree ticks the agreement, which login requires; without it the login screen only
        // shows the agreement toast, as LoginTest checks.
        host.tap("tvAgree")
        logIn()
    }

    /** Taps 登录 and waits (bounded) until the answer is shown: another screen or a toast. */
    private fun logIn() {
        // The toast count is taken before the tap, so only a toast raised by this login ends the
        // wait. Each of the 20 rounds settles 250 ms only while the screen is still LoginActivity
        // and no new toast has appeared, about 5 s at most.
        val toasts = ShadowToast.shownToastCount()
        host.tap("btnLogin")
        repeat(20) { if (host.current() is LoginActivity && ShadowToast.shownToastCount() == toasts) host.settle(250) }
    }

    @Test
    fun phoneAndPasswordLogsIn() {
        registered("13810000011", "abc12345")
        passwordLogin("13810000011", "abc12345")

        assertTrue(host.current() is HomeActivity)
        assertEquals("13810000011", UserManager.user!!.user_mobile)
        // Password login stores style 2, where LoginTest expects 1 after an SMS login and 3 after
        // an e-mail login.
        assertEquals(2, KeyStore.getLoginStyle())
    }

    @Test
    fun wrongPasswordShowsTheServersMessage() {
        registered("13810000012", "abc12345")
        passwordLogin("13810000012", "abc99999")

        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast())
        // Only the server's message is shown: the session stays empty.
        assertFalse(UserManager.isLogin())
    }

    @Test
    fun registerByPhoneFromThePasswordLoginLogsInAndClosesLogin() {
        host.start(LoginActivity::class.java)
        host.tap("tv_login_style_first")
        host.tap("tvRegister")
        assertTrue(host.current() is RegisterActivity)
        host.sendCodeTo("13810000013")
        host.type("etCode", Backend.server.lastCode("13810000013"))
        host.type("etPwd", "abc12345")
        host.tap("btnRegister")

        assertTrue(host.current() is HomeActivity)
        assertEquals("13810000013", UserManager.user!!.user_mobile)
        UserManager.deleteUser()
        passwordLogin("13810000013", "abc12345") // the password the server keeps
        assertTrue(host.current() is HomeActivity)
    }

    @Test
    fun registerByEmailLogsIn() {
        host.start(MailRegisterActivity::class.java) // Router.openMailRegister
        host.type("etMail", "shell2-reg@tweek.local")
        host.tap("tvSendCode")
        // Unlike the phone path, no captcha step follows the send tap for an e-mail address.
        host.settle(700)
        host.type("etCode", Backend.server.lastCode("shell2-reg@tweek.local"))
        host.type("etPwd", "abc12345")
        host.tap("btnRegister")

        assertTrue(host.current() is HomeActivity)
        assertEquals("shell2-reg@tweek.local", UserManager.user!!.user_email)
    }

    @Test
    fun forgottenPasswordByPhoneSetsTheNewOne() {
        registered("13810000014", "abc12345")
        host.start(LoginActivity::class.java)
        host.tap("tv_login_style_first")
        host.tap("tvForgetPwd")
        assertTrue(host.current() is PasswordActivity)
        host.sendCodeTo("13810000014")
        host.type("etCode", Backend.server.lastCode("13810000014"))
        host.type("etNewPwd", "new12345")
        host.tap("btnConfirm")
        assertEquals("重置密码成功，请重新登录", ShadowToast.getTextOfLatestToast())
        // The reset leads back to LoginActivity with the password fields still in place, so
        // etMobile and et_pwd are typed here without choosing the style again.
        assertTrue(host.current() is LoginActivity)

        host.type("etMobile", "13810000014")
        host.type("et_pwd", "new12345")
        host.tap("tvAgree")
        logIn()
        assertTrue(host.current() is HomeActivity)
    }

    @Test
    fun forgottenPasswordByEmailOfAnUnknownAddressShowsTheServersMessage() {
        host.start(ForgetPwdActivity::class.java) // Router.openMailPassword
        host.type("etMail", "nobody-shell2@tweek.local")
        host.tap("tvSendCode")
        host.settle(700)
        host.type("etCode", Backend.server.lastCode("nobody-shell2@tweek.local"))
        host.type("etNewPwd", "new12345")
        host.tap("btnConfirm")

        // The server refuses the reset for an address with no account, and its text is shown as
        // the toast.
        assertEquals("该邮箱未注册", ShadowToast.getTextOfLatestToast())
    }

    /** Mine › 设置 › 修改密码 for a new account of [mobile]: the code typed, the password changed to new67890. */
    private fun changePassword(mobile: String) {
        registered(mobile, "abc12345")
        passwordLogin(mobile, "abc12345")
        host.tap("tvMine")
        host.settle(1000)
        host.tap("ivSetting")
        assertTrue(host.current() is SettingActivity)
        host.tap("tvModifyPwd")
        assertTrue(host.current() is PasswordNewActivity)
        host.sendCodeTo(mobile)
        host.type("etCode", Backend.server.lastCode(mobile))
        host.type("etNewPwd", "new67890")
        host.tap("btnChangePwd")
        // Up to 20 rounds of 250 ms, skipped once a dialog is showing.
        repeat(20) { if (host.dialog() == null) host.settle(250) } // 修改成功！
    }

    @Test
    fun changingThePasswordInSettingsLogsInAgainWithTheNewOne() {
        changePassword("13700000091")
        // The password change ends the session, and the success dialog's 重新登录 button leads to the
        // login screen.
        assertFalse(UserManager.isLogin())
        host.tap("重新登录")
        assertTrue(host.current() is LoginActivity)

        logInWithPassword("13700000091", "new67890")
        assertTrue(host.current() is HomeActivity)
        assertEquals("13700000091", UserManager.user!!.user_mobile)
    }

    @Test
    fun theSuccessDialogIsNotShownAgainOnAScreenMadeAnew() {
        changePassword("13700000092")
        host.restore() // the process ended in the background: the dialog's callback was not saved
        assertTrue(host.current() is PasswordNewActivity)
        // The rebuilt PasswordNewActivity shows no success dialog.
        assertNull(host.dialog())
    }
}
