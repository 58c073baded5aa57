package com.garlenia.base.appserver.server

import com.garlenia.base.Foundation
import com.garlenia.host.Backend.server as backend
import com.garlenia.host.Backend.call
import com.garlenia.host.Backend.refused
import com.garlenia.host.Backend.signIn
import com.garlenia.base.appserver.server.bean.UserBean
import com.garlenia.base.server.ApiException
import com.garlenia.base.user.UserManager
import com.garlenia.base.utils.KeyStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Sign-in by SMS code against the replacement backend, through Server's calls as the login screen makes them. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {

    @After
    fun tearDown() {
        Foundation.handleException = null
    }

    @Test
    fun smsCodeSignInKeepsTheTokenThatUserInfoAnswersTo() {
        signIn("13800000001")

        val token = KeyStore.getToken()
        assertTrue(UserManager.isLogin())
        assertTrue(token.isNotEmpty())
        assertEquals(token, UserManager.token)
        assertEquals("13800000001", KeyStore.getUser()!!.user_mobile)
        UserManager.initUser() // the next start reads the same session back
        assertEquals(token, UserManager.token)

        val user = call<UserBean> { ok, err -> Server.getUserInfo(ok, err) }
        assertEquals(UserManager.userId, user.uid)
        assertEquals("13800000001", user.user_mobile)
    }

    @Test
    fun wrongSmsCodeIsRefusedWithTheServersMessage() {
        val ticket = backend.newCaptchaTicket()
        call<Any> { ok, err -> Server.getCode("13800000002", ticket[0], ticket[1], 3, ok, err) }
        val wrong = if (backend.lastCode("13800000002") == "000000") "111111" else "000000"

        val e = refused { ok, err -> Server.loginRequest(wrong, "13800000002", "", 4, ok, err) }

        assertEquals("验证码错误", e.message)
        assertTrue(e.code !in 1000..1004)
        assertTrue(!UserManager.isLogin())
    }

    @Test
    fun captchaTicketNotIssuedByTheServerGetsNoCode() {
        val e = refused { ok, err -> Server.getCode("13800000003", "forged", "forged", 3, ok, err) }

        assertEquals("图形验证失败，请重试", e.msg)
        assertEquals(null, backend.lastCode("13800000003"))
    }

    @Test
    fun endedSessionReachesTheCallerAndTheHandlerAsExpired() {
        signIn("13800000004")
        call<Any> { ok, err -> Server.loginOutRequest(ok, err) }
        var handled: ApiException? = null
        Foundation.handleException = { handled = it }

        val e = refused { ok, err -> Server.getUserInfo(ok, err) }

        assertEquals(401, e.code)
        assertEquals("登录已失效，请重新登录", e.msg)
        assertSame(e, handled)
    }
}
