/*
 * Runs one long WeChat login scenario in which host.wechat answers the phone's WeChat
 * authorization with cancel or allow. A tap before the agreement is ticked is refused, and a
 * cancelled authorization stays on the login screen. A first allowed authorization sends the new
 * WeChat user to BindMobileActivity, where a wrong code is refused and the right one binds the
 * mobile and opens home. The user then logs out through settings and authorizes again, and reaches
 * home directly with the same uid.
 */
package com.garlenia.jper.ui.login

import com.garlenia.base.user.UserManager
import com.garlenia.base.utils.KeyStore
import com.garlenia.host.Backend
import com.garlenia.host.Host
import com.garlenia.jper.ui.home.HomeActivity
import com.sunchen.netbus.NetStatusBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** WeChat login through the phone's WeChat: cancelled, then a new WeChat user binds a mobile; the same person again. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class WeChatTest {

    private val host = Host(System.out)

    @Before
    fun agreed() {
        Backend.server
        KeyStore.saveProtocol(true)
        NetStatusBus.getInstance().init(RuntimeEnvironment.getApplication())
    }

    @Test
    fun weChatLoginBindsAMobileOnceAndLogsTheSamePersonInAgain() {
        host.start(LoginActivity::class.java)
        host.tap("rl_Bottom")
        // rl_Bottom starts the WeChat login, but only after tvAgree is ticked; before that it
        // shows the agreement toast.
        assertEquals("请先勾选并同意未来拍刻《用户协议》和《隐私政策》", ShadowToast.getTextOfLatestToast())
        host.tap("tvAgree")
        host.tap("rl_Bottom")
        assertTrue(host.wechat("cancel"))
        assertEquals("授权取消", ShadowToast.getTextOfLatestToast())
        assertTrue(host.current() is LoginActivity)

        host.tap("rl_Bottom")
        assertTrue(host.wechat("allow"))
        assertTrue(host.current() is BindMobileActivity)
        host.sendCodeTo("13810000031")
        host.type("etAuthCode", "000000")
        host.tap("btnBind")
        // The wrong code keeps the user on the bind screen and shows the server's message as a
        // toast.
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast())
        host.type("etAuthCode", Backend.server.lastCode("13810000031"))
        host.tap("btnBind")
        assertTrue(host.current() is HomeActivity)
        assertEquals("绑定手机成功", ShadowToast.getTextOfLatestToast())
        // The uid is kept so it can be compared after the second authorization.
        val uid = UserManager.user!!.uid
        assertEquals("13810000031", UserManager.user!!.user_mobile)

        host.tap("ivClose") // home's ad
        host.tap("tvMine")
        host.tap("ivSetting")
        host.tap("tvLoginOut")
        host.tap("确定")
        assertFalse(UserManager.isLogin())
        host.tap("tvAgree")
        host.tap("rl_Bottom")
        assertTrue(host.wechat("allow"))
        // An already bound WeChat user skips BindMobileActivity and reaches home as the same uid.
        assertTrue(host.current() is HomeActivity)
        assertEquals(uid, UserManager.user!!.uid)
    }
}
