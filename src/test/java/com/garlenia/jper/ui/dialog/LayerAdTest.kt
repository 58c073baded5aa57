package com.garlenia.jper.ui.dialog

import com.garlenia.base.user.UserManager
import com.garlenia.base.utils.KeyStore
import com.garlenia.host.Backend
import com.garlenia.host.Host
import com.garlenia.jper.ui.home.HomeActivity
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The home pop-up ad of the server, shown once in a run of the app. */
@RunWith(RobolectricTestRunner::class)
class LayerAdTest {

    @Test
    fun homePopUpAdShowsOnceAndCloses() {
        Backend.server
        KeyStore.saveProtocol(true)
        UserManager.isShowedAd = false // a new process
        val host = Host(System.out)
        host.start(HomeActivity::class.java)
        host.settle(500)
        assertNotNull(host.find("ivLayerAd"))

        assertTrue(host.tap("ivClose"))
        assertNull(host.dialog())

        host.start(HomeActivity::class.java) // home opened again (after log-out, from a result card, ...)
        host.settle(500)
        assertNull(host.find("ivLayerAd"))
    }
}
