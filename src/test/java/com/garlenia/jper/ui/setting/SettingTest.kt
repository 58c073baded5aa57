/*
 * Checks the settings screen against the test backend. Each test signs in a number of its own,
 * opens SettingActivity and taps rows by view name or text. Results are read from toasts, views,
 * the clipboard, the current activity or the server itself. The setup before each test prepares
 * the backend, the agreed protocol flag and the network bus, and open must come after it.
 * Server-side effects are read back through two helpers: one reads a stored counter and one probes
 * whether the session still works.
 */
package com.garlenia.jper.ui.setting

import android.content.ClipboardManager
import android.content.Context
import android.widget.TextView
import com.garlenia.base.appserver.server.Server
import com.garlenia.base.constants.Constant
import com.garlenia.base.server.ApiException
import com.garlenia.base.user.UserManager
import com.garlenia.base.utils.KeyStore
import com.garlenia.host.Backend
import com.garlenia.host.Host
import com.garlenia.jper.ui.home.HomeActivity
import com.garlenia.jper.ui.liveappointment.AllLiveAppointmentActivity
import com.garlenia.jper.ui.liveappointment.licensed
import com.garlenia.jper.ui.livepermission.LivePermissionInfoActivity
import com.garlenia.jper.ui.livepermission.LivePermissionRequestActivity
import com.garlenia.jper.ui.login.LoginActivity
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
import java.net.URL

/** Settings: cache, system info, feedback, sharing the app, log out, cancel the account, the live-permission row. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SettingTest {

    private val host = Host(System.out)

    @Before
    fun signedIn() {
        Backend.server
        // The agreement is stored as accepted before any screen starts, so the network bus can
        // then be set up as the app would.
        KeyStore.saveProtocol(true)
        NetStatusBus.getInstance().init(RuntimeEnvironment.getApplication()) // as App starts it once agreed
    }

    /**
     * Signing in comes before the start so the screen opens for that user; the settle lets its
     * loading finish before the first tap.
     */
    private fun open(mobile: String) {
        Backend.signIn(mobile)
        host.start(SettingActivity::class.java)
        host.settle(500)
    }

    /**
     * Fetches the backend's admin/state text and takes the digits after the quoted name. For a
     * body with "feedback":3 and name feedback it returns 3. A missing name makes find return null
     * and the !! throw, failing the test.
     */
    private fun state(name: String) =
        Regex("\"$name\":(\\d+)").find(URL(Backend.server.baseUrl() + "admin/state").readText())!!.groupValues[1].toInt()

    /**
     * Calls the user-info endpoint with the current session. Success gives false, an ApiException
     * gives true only for code 401, and any other code gives false.
     */
    private fun sessionEnded() = try {
        Backend.call<Any> { ok, err -> Server.getUserInfo(ok, err) }; false
    } catch (e: ApiException) {
        e.code == 401
    }

    @Test
    fun cacheSystemInfoAndFeedback() {
        open("13810000021")
        host.tap("cacheLayout")
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("清理了"))
        // After clearing, the size label must read exactly 0B.
        assertEquals("0B", (host.find("tvCacheSize") as TextView).text.toString())

        host.tap("tvSystemInfo")
        assertTrue(host.current() is SystemInfoActivity)
        assertEquals("版本号：V3.4.5", (host.find("tvVersion") as TextView).text.toString())
        host.back()

        // Read before submitting, so the check below proves exactly one new record rather than a
        // total.
        val before = state("feedback")
        host.tap("tvFeedback")
        // The feedback form opens with the signed-in number already filled in.
        assertEquals("13810000021", (host.find("etPhone") as TextView).text.toString())
        host.type("etContent", "拍摄页希望能加上网格线")
        host.tap("btnSubmit")
        host.settle(500)
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast())
        assertEquals(before + 1, state("feedback"))
        // Submitting closes the form and returns to settings.
        assertTrue(host.current() is SettingActivity)
    }

    @Test
    fun shareTheAppCopiesItsLinkAndSendsItThroughWeChat() {
        open("13810000022")
        host.tap("tvShareApp")
        host.tap("tvShareWechat")
        // host.wechat answers the pending share with allow; its true result is asserted before the
        // success toast is checked.
        assertTrue(host.wechat("allow"))
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast())

        host.tap("tvShareApp")
        host.tap("tvShareLink")
        assertEquals("已复制到剪切板", ShadowToast.getTextOfLatestToast())
        // primaryClip!! fails the test if nothing was copied; the first item must be the app's
        // download link.
        val clip = (RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals(Constant.SHARE_APP_DOWNLOAD_URL, clip.getItemAt(0).text.toString())
    }

    @Test
    fun logOutEndsTheSessionAndOpensLoginOverHome() {
        open("13810000023")
        host.tap("tvLoginOut")
        // The confirmation dialog's button is found by its text.
        host.tap("确定")
        host.settle(1000)

        assertFalse(UserManager.isLogin())
        assertTrue(host.current() is LoginActivity)
        // Beyond the local flag and screen, the server must reject the old session with 401.
        assertTrue(sessionEnded())
        // Back from login lands on Home, so login was opened above Home rather than replacing it.
        host.back()
        assertTrue(host.current() is HomeActivity)
    }

    @Test
    fun cancelTheAccountSignsOutAndGoesHome() {
        open("13810000024")
        host.tap("tvLoginOut_r")
        // Cancel opens a dialog whose text names the cancellation agreement. Confirming it signs
        // out, goes Home and ends the session on the server.
        assertTrue((host.find("tv_conter") as TextView).text.contains("《用户注销协议》"))
        host.tap("tv_sure_login_out")
        host.settle(1000)

        assertFalse(UserManager.isLogin())
        assertTrue(host.current() is HomeActivity)
        assertTrue(sessionEnded())
    }

    @Test
    fun livePermissionRowOpensTheRequestWhenNoneWasMade() {
        open("13810000025")
        // With no request made, the status shows the apply text.
        assertEquals("申请权限", (host.find("tvLivePermissionStatus") as TextView).text.toString())
        assertNull(host.find("tvMyLive")) // no licence: no "my lives" to open
        host.tap("livePermission")
        assertTrue(host.current() is LivePermissionRequestActivity)
    }

    @Test
    fun withAnApprovedLicenceTheRowOpensItsInfoAndMyLivesAllAppointments() {
        // Here licensed prepares the account in place of open, and the screen is started directly.
        licensed("13700000081")
        host.start(SettingActivity::class.java)
        host.settle(500)
        assertEquals("审核通过", (host.find("tvLivePermissionStatus") as TextView).text.toString())
        host.tap("livePermission")
        assertTrue(host.current() is LivePermissionInfoActivity)
        host.back()
        // Back on settings, the my-lives row exists for a licensed user and leads to all
        // appointments.
        host.tap("tvMyLive")
        host.settle(500)
        assertTrue(host.current() is AllLiveAppointmentActivity)
    }
}
