package com.garlenia.jper.ui.home.auth

import android.widget.TextView
import com.garlenia.host.Host
import com.garlenia.jper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Mine's certification line shows the server's state and leads to the chooser or to the result page. */
@RunWith(RobolectricTestRunner::class)
class CertEntryTest {
    private val host = Host(System.out)

    private fun text(id: Int) = host.current()!!.findViewById<TextView>(id).text.toString()
    private fun mineLine() = text(R.id.tvAuthenticationStatus)

    /** Back on Mine from a certification page: Mine reloads the user from the server. */
    private fun backToMine() {
        host.back()
        host.settle(800)
    }

    private fun openResult(): String {
        host.tap("tvAuthenticationStatus")
        host.settle(800) // its loading dialog stays up at least 500 ms
        assertTrue(host.current() is AuthResultActivity)
        return text(R.id.tvAuthResult)
    }

    @Test
    fun mineShowsEachStateAndOpensTheMatchingPage() {
        host.reachMine("13850000111")
        assertEquals("立即认证，解锁更多权益", mineLine())
        host.tap("tvAuthenticationStatus")
        assertTrue(host.current() is AuthEntranceActivity)

        submitPerson("13850000111", "影像社")
        host.back()
        host.back() // out of the app
        host.reachMine(null) // the next start of the app
        assertEquals("审核中，查看认证进度", mineLine())
        assertEquals("正在审核", openResult())
        backToMine()

        review(2, "证件照片不清晰")
        assertEquals("认证驳回，请重新提交", openResult())
        assertEquals("证件照片不清晰", text(R.id.tvCertReject))
        backToMine()
        assertEquals("认证驳回，查看驳回原因", mineLine())
        review(1)
        assertEquals("已通过", openResult())
        backToMine()
        assertEquals("已认证，查看认证详情", mineLine())
    }
}
