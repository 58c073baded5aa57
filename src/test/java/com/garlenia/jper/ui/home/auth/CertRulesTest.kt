/*
 * Checks the guards of the certification form. No SMS code is sent without a valid mobile and a
 * passed captcha, and the server refuses a wrong SMS code and stores nothing. The photo page will
 * not confirm until a photo is picked. Each test opens the personal form from Mine through
 * openPersonForm, signed in with a mobile number no other test here uses.
 */
package com.garlenia.jper.ui.home.auth

import com.garlenia.base.appserver.server.Server
import com.garlenia.host.Backend
import com.garlenia.host.Host
import com.garlenia.jper.R
import com.garlenia.jper.ui.GraphicsValidationWebAty
import com.garlenia.jper.ui.login.solveCaptcha
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The rules the certification form rests on: when a code is sent, what the server refuses, the photo page's pick. */
@RunWith(RobolectricTestRunner::class)
class CertRulesTest {
    private val host = Host(System.out)

    /**
     * Signs in, starts the app at Mine and opens the personal certification form.
     */
    private fun openPersonForm(mobile: String) {
        host.reachMine(mobile).tap("tvAuthenticationStatus")
        host.tap("personAuth")
    }

    @Test
    fun noCodeIsSentForAWrongMobileOrAClosedCaptcha() {
        openPersonForm("13850000141")
        // A seven-digit number fails the app's mobile check before any captcha page opens.
        host.type("etCertMobile", "1385000")
        host.tap("tvSendAuthCode")
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast())
        assertTrue(host.current() is AuthActivity)

        host.type("etCertMobile", "13850000141")
        host.tap("tvSendAuthCode")
        // A valid number opens the captcha web page first, and the code is sent only if it passes.
        assertTrue(host.current() is GraphicsValidationWebAty)
        host.solveCaptcha(passed = false)
        assertTrue(host.current() is AuthActivity)
        // With the captcha failed, lastCode stays null, showing the server never got a send
        // request.
        assertNull(Backend.server.lastCode("13850000141"))
    }

    @Test
    fun aWrongSmsCodeIsRefusedWithTheServersWordsAndNothingIsHeld() {
        openPersonForm("13850000142")
        host.fillPerson("小林影像", "13850000142")
        // Types a code that differs from the one sent: 111111 if the real code happens to be
        // 000000, otherwise 000000.
        host.type("etCertCaptcha", if (Backend.server.lastCode("13850000142") == "000000") "111111" else "000000")
        host.pickPhoto(R.id.headPortraitLayout)
        host.pickPhoto(R.id.idCardFrontLayout)
        host.pickPhoto(R.id.idCardBackLayout)
        host.tap("cbProtocol")
        host.tap("submit")
        host.settle(1000)

        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast())
        assertTrue(host.current() is AuthActivity)
        // getCertInfo is refused for this user, so the server stored nothing from the failed
        // submit.
        assertEquals("未提交认证信息", Backend.refused { ok, err -> Server.getCertInfo(ok, err) }.msg)
    }

    @Test
    fun thePhotoPageKeepsOpenUntilAPhotoIsPicked() {
        openPersonForm("13850000143")
        host.tap("headPortraitLayout")
        host.settle(500)
        // Confirming with no photo chosen shows a toast and keeps AuthPhotoActivity open.
        host.tap("确定")
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast())
        assertTrue(host.current() is AuthPhotoActivity)
    }
}
