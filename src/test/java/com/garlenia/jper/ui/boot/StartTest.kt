package com.garlenia.jper.ui.boot

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.garlenia.base.utils.KeyStore
import com.garlenia.host.Backend
import com.garlenia.host.Host
import com.garlenia.jper.ui.home.HomeActivity
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The program's start: the protocol on a first launch, straight home on a later one. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    private val host = Host(System.out)

    @Before
    fun newProcess() {
        Backend.server
        isAppStart = false
    }

    @Test
    fun firstLaunchAgreesAndReachesHomeWithTheHomeFeedFromTheServer() {
        host.start(SplashActivity::class.java)
        assertNotNull(host.find("tvProtocol"))
        assertTrue(host.tap("tvAgree"))
        host.settle(1500)

        assertTrue(KeyStore.isAgreeProtocol())
        assertTrue(host.current() is HomeActivity)
        host.tap("ivClose") // the home pop-up ad of the server
        assertNotNull(host.find("推荐")) // the server's channels
        assertTrue(texts(host.current()!!.window.decorView).contains("外婆的红烧肉")) // a work of the server's feed (the recommended page opens with its live row)
    }

    /** The texts of the home pages the pager holds (the feed's second tab is laid out beside the first). */
    private fun texts(v: View): List<String> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else listOfNotNull((v as? TextView)?.text?.toString())

    @Test
    fun laterLaunchSkipsTheDialogAndGoesHome() {
        KeyStore.saveProtocol(true)
        host.start(SplashActivity::class.java)
        assertNull(host.find("tvAgree"))
        host.settle(2500)

        assertTrue(host.current() is HomeActivity) // reached with no tap on the protocol
        assertTrue(KeyStore.isAgreeProtocol())
    }
}
