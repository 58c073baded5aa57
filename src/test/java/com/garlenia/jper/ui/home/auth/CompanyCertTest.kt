/*
 * Walks a company certification from Mine to the server. The form opens in company mode, and the
 * official letter link opens the browser and returns to the same form. The industry is chosen from
 * a dialog list, and five photos must be uploaded before submit is enabled. fillPerson and
 * pickPhoto from the shared steps fill the common fields and upload each photo, waiting out the
 * loading dialog. The stored result is then read from the server, where certType 2 marks a company
 * and 1 a person, as PersonCertTest shows.
 */
package com.garlenia.jper.ui.home.auth

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.garlenia.base.constants.Constant
import com.garlenia.host.Host
import com.garlenia.jper.R
import com.garlenia.jper.view.AppButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Company certification: the company fields, the industry from the server's list, the official letter, the photos, submit. */
@RunWith(RobolectricTestRunner::class)
class CompanyCertTest {
    private val host = Host(System.out)

    @Test
    fun aCompanySubmitsWithIndustryLicenceAndLetter() {
        host.reachMine("13850000121").tap("tvAuthenticationStatus")
        host.tap("companyAuth")
        // The same AuthActivity serves both kinds of certification, and its title shows which one
        // opened.
        val page = host.current() as AuthActivity
        assertEquals("企业认证", page.findViewById<TextView>(R.id.tvTitle).text)

        host.tap("officialLetterEntrance") // the letter opens in the phone's browser
        // browser() gives the URL handed to the phone's browser, which must be the letter URL from
        // Constant.
        assertEquals(Constant.OFFICIAL_LETTER, host.browser())
        assertTrue(host.page()!!.contains("兹证明"))
        host.back()
        assertEquals(null, host.browser())
        // Back clears the browser and returns to the very same form instance.
        assertTrue(host.current() === page)

        host.tap("industryLayout")
        val industries = host.dialog() as AlertDialog
        // Position 1 of the server's industry list is shown by name, and the server stores its id,
        // checked below as 2.
        assertEquals("餐饮美食", industries.listView.adapter.getItem(1))
        assertTrue(host.tap("餐饮美食"))
        assertEquals("餐饮美食", page.findViewById<TextView>(R.id.tvIndustryName).text)

        host.fillPerson("光合传媒有限公司", "13850000121")
        host.pickPhoto(R.id.headPortraitLayout, 0)
        host.pickPhoto(R.id.idCardFrontLayout, 1)
        host.pickPhoto(R.id.idCardBackLayout, 2)
        val submit = page.findViewById<AppButton>(R.id.submit)
        assertFalse(submit.isEnabled) // a company also needs its letter and licence
        host.pickPhoto(R.id.officialLetterLayout, 1)
        host.pickPhoto(R.id.businessLicenseLayout, 2)
        assertTrue(submit.isEnabled) // and no protocol tick
        host.tap("submit")
        host.settle(1500)

        assertEquals("提交成功", ShadowToast.getTextOfLatestToast())
        val cert = certOnServer()
        // The expected values are type 2, status 0 (under review), industry id 2 with its name,
        // and the company name as typed.
        assertEquals(listOf("2", "0", "2", "餐饮美食", "光合传媒有限公司"),
            listOf(cert.certType, cert.certStatus, cert.certIndustrId, cert.certIndustrName, cert.certName))
        // The letter and the licence are stored as uploaded png paths.
        assertTrue(cert.certLetter.endsWith(".png") && cert.certLicence.endsWith(".png"))
    }
}
