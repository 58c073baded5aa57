/*
 * Walks a personal certification end to end. The form is opened from Mine, the fields and SMS code
 * are filled through fillPerson, three photos are uploaded, and the protocol is ticked before
 * submitting. The test then checks that the app is back on home with Mine's line showing the
 * review state, and reads the stored certification from the server.
 */
package com.garlenia.jper.ui.home.auth

import android.widget.CheckBox
import com.garlenia.host.Host
import com.garlenia.jper.R
import com.garlenia.jper.ui.home.HomeActivity
import com.garlenia.jper.view.AppButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Personal certification from Mine: the fields, the SMS code behind the captcha page, the photos uploaded, submit. */
@RunWith(RobolectricTestRunner::class)
class PersonCertTest {
    private val host = Host(System.out)

    @Test
    fun aPersonSubmitsAndTheServerHoldsItUnderReview() {
        host.reachMine("13850000101").tap("tvAuthenticationStatus")
        host.tap("personAuth")
        assertTrue(host.current() is AuthActivity)

        // The name and mobile given here are checked against the server's copy below.
        host.fillPerson("小林影像", "13850000101")
        host.pickPhoto(R.id.headPortraitLayout, 0)
        host.pickPhoto(R.id.idCardFrontLayout, 1)
        host.pickPhoto(R.id.idCardBackLayout, 2)
        val submit = host.current()!!.findViewById<AppButton>(R.id.submit)
        assertTrue(!submit.isEnabled) // the protocol is not ticked yet
        host.tap("cbProtocol")
        assertTrue(submit.isEnabled)
        host.tap("submit")
        host.settle(1500)

        assertEquals("提交成功", ShadowToast.getTextOfLatestToast())
        assertTrue(host.current() is HomeActivity)
        val cert = certOnServer()
        // Type 1 marks a person, status 0 means under review, and the ID card number keeps its
        // trailing X.
        assertEquals(listOf("1", "0", "小林影像", "13850000101", "11010119900101123X"),
            listOf(cert.certType, cert.certStatus, cert.certName, cert.certMobile, cert.certIdCard))
        // The avatar path is the failure message. The uploaded avatar's path contains /files/, and
        // the ID card back's path ends in .png.
        assertTrue(cert.certAvatar, cert.certAvatar.contains("/files/") && cert.certIdCardBack.endsWith(".png"))
        assertEquals("审核中，查看认证进度", host.current()!!.findViewById<android.widget.TextView>(R.id.tvAuthenticationStatus).text)
    }
}
