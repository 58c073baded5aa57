package com.garlenia.jper.ui.login

import com.garlenia.base.appserver.server.Server
import com.garlenia.base.appserver.server.bean.UserBean
import com.garlenia.base.user.UserManager
import com.garlenia.base.utils.KeyStore
import com.garlenia.host.Backend
import com.garlenia.host.Host
import com.garlenia.jper.Router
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

/** WeChat login: not installed on the host; the bind-mobile screen with the bind token the server issues. */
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
    fun weChatLoginSaysWeChatIsMissing() {
        host.start(LoginActivity::class.java)
        host.tap("rl_Bottom")
        assertEquals("请先勾选并同意未来拍刻《用户协议》和《隐私政策》", ShadowToast.getTextOfLatestToast())
        host.tap("tvAgree")
        host.tap("rl_Bottom")
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast())
        assertFalse(UserManager.isLogin())
    }

    @Test
    fun bindMobileWithTheServersBindTokenLogsIn() {
        // what WeChat's code gives on the server (user_from 1): a new WeChat user without a mobile
        val wx = Backend.call<UserBean> { ok, err -> Server.loginRequest("wx-shell2-1", "", "", 1, ok, err) }
        assertEquals("1", wx.bind_mobile)
        host.start(LoginActivity::class.java)
        Router.openBindMobile(host.current()!!, wx.token!!) // as LoginActivity does with that answer
        host.settle(300)
        assertTrue(host.current() is BindMobileActivity)

        host.sendCodeTo("13810000031")
        host.type("etAuthCode", Backend.server.lastCode("13810000031"))
        host.tap("btnBind")
        host.settle(500)

        assertTrue(host.current() is HomeActivity)
        assertEquals("13810000031", UserManager.user!!.user_mobile)
        assertEquals("绑定手机成功", ShadowToast.getTextOfLatestToast())
    }
}
