/*
 * Checks the certification result page for a rejected and an approved personal certification, and
 * the resubmission each leads to. Each test first puts state straight on the server. It signs in,
 * submitPerson sends the SMS code and the form's data, and review applies the operator's decision
 * through the admin page. Only then does the app start at Mine, so the result page shows what the
 * server holds. After the resubmission, certOnServer is read again to check the new status and
 * which fields changed.
 */
package com.garlenia.jper.ui.home.auth

import android.view.View
import android.widget.TextView
import com.garlenia.host.Backend
import com.garlenia.host.Host
import com.garlenia.jper.R
import com.garlenia.jper.ui.login.solveCaptcha
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The result page of a rejected certification, and its resubmission with the earlier values filled in. */
@RunWith(RobolectricTestRunner::class)
class CertResultTest {
    private val host = Host(System.out)

    private fun text(id: Int) = host.current()!!.findViewById<TextView>(id).text.toString()

    @Test
    fun aRejectedCertificationIsResubmittedWithItsEarlierValues() {
        // Sign-in comes first because submitPerson files the certification under the signed-in
        // user, and review picks the record by UserManager.userId.
        Backend.signIn("13850000131")
        submitPerson("13850000131", "影像社")
        review(2, "头像不清晰")
        // Kept so the stored photo paths can be compared after the resubmission.
        val before = certOnServer()
        // reachMine(null) keeps the sign-in done above.
        host.reachMine(null).tap("tvAuthenticationStatus")
        assertEquals("认证驳回，请重新提交", text(R.id.tvAuthResult))
        assertEquals("头像不清晰", text(R.id.tvCertReject))
        assertEquals(listOf("影像社", "个人"), listOf(text(R.id.tvCertName), text(R.id.tvCertType)))

        host.click(R.id.resubmit) // under the result page's loading popup, which stays showing here
        assertTrue(host.current() is AuthActivity)
        // Every field is refilled from the rejected certification except the SMS code, which must
        // be new.
        assertEquals(listOf("影像社", "赵一", "13850000131", "110101199001011234", ""),
            listOf(R.id.etCertName, R.id.etCertRealName, R.id.etCertMobile, R.id.etCertIdCard, R.id.etCertCaptcha).map { text(it) })
        assertEquals(View.GONE, host.current()!!.findViewById<View>(R.id.tvIdCardFront).visibility) // the earlier photo shows
        // A new code goes through the captcha page first, and lastCode then reads what the server
        // sent to this mobile.
        host.tap("tvSendAuthCode")
        host.solveCaptcha()
        host.type("etCertCaptcha", Backend.server.lastCode("13850000131")!!)
        // Only the avatar is replaced, with photo index 2, so the ID card front should keep its
        // earlier path.
        host.pickPhoto(R.id.headPortraitLayout, 2)
        host.tap("cbProtocol")
        host.tap("submit")
        host.settle(1500)

        assertTrue(host.current() !is AuthActivity && host.current() !is AuthResultActivity)
        assertEquals("审核中，查看认证进度", text(R.id.tvAuthenticationStatus))
        val after = certOnServer()
        // Status 0 means under review again, and the untouched ID card front keeps the same stored
        // path.
        assertEquals(listOf("0", "影像社", before.certIdCardFront), listOf(after.certStatus, after.certName, after.certIdCardFront))
        // The new avatar upload must give a different path from the earlier one.
        assertTrue(after.certAvatar != before.certAvatar)
    }

    @Test
    fun anApprovedCertificationIsUpdatedAndGoesBackUnderReview() {
        Backend.signIn("13850000132")
        submitPerson("13850000132", "影像社")
        // review(1) approves, so the result page shows the approved state rather than a rejection.
        review(1)
        host.reachMine(null).tap("tvAuthenticationStatus")
        assertEquals("已通过", text(R.id.tvAuthResult))

        host.click(R.id.resubmit) // under the result page's loading popup, which stays showing here
        // Only the certification name is changed before a new code is sent and the form submitted.
        host.type("etCertName", "影像社工作室")
        host.tap("tvSendAuthCode")
        host.solveCaptcha()
        host.type("etCertCaptcha", Backend.server.lastCode("13850000132")!!)
        host.tap("cbProtocol")
        host.tap("submit")
        host.settle(1500)

        // Changing an approved certification sends it back to status 0, carrying the new name.
        assertEquals(listOf("0", "影像社工作室"), certOnServer().let { listOf(it.certStatus, it.certName) })
    }
}
