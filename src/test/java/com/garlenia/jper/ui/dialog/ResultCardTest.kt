package com.garlenia.jper.ui.dialog

import android.view.KeyEvent
import androidx.appcompat.app.AppCompatActivity
import com.garlenia.base.user.UserManager
import com.garlenia.base.utils.KeyStore
import com.garlenia.host.Backend
import com.garlenia.host.Host
import com.garlenia.jper.ui.home.HomeActivity
import com.garlenia.jper.ui.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The recording-test result card (save to the album, go home) and the network-error retry dialog. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ResultCardTest {

    private val host = Host(System.out)

    private fun home(): AppCompatActivity {
        Backend.server
        KeyStore.saveProtocol(true)
        UserManager.isShowedAd = true // the pop-up ad was seen earlier in this run
        return host.start(HomeActivity::class.java) as AppCompatActivity
    }

    @Test
    fun resultCardSavesItselfToTheAlbum() {
        RecordVideoTestResultDialog("/videos/test.mp4".hashCode()).show(home().supportFragmentManager) // as TaskFragment does
        host.settle(300)
        val count = host.find("tvCellNumber") as android.widget.TextView
        assertTrue(count.text.matches(Regex("\\d{4,5}个")))
        assertNotNull(host.find("tvPercent"))
        host.restore() // the process ended in the background: the card is made anew from its saved state
        assertEquals(count.text.toString(), (host.find("tvCellNumber") as android.widget.TextView).text.toString())

        host.tap("savePic")
        host.settle(300)
        assertEquals("图片已保存", ShadowToast.getTextOfLatestToast())
        assertNull(host.dialog())
    }

    @Test
    fun resultCardGoesHome() {
        home()
        host.start(LoginActivity::class.java) // any screen above home
        RecordVideoTestResultDialog(7).show((host.current() as AppCompatActivity).supportFragmentManager)
        host.settle(300)
        host.tap("goHome")
        assertTrue(host.current() is HomeActivity)
    }

    @Test
    fun networkErrorDialogRetriesAndHoldsBack() {
        var retried = 0
        val dialog = NetworkErrorDialog()
        dialog.show(home().supportFragmentManager)
        dialog.setRetryClick { retried++ }
        host.settle(300)

        host.tap("btnRetryConnect")
        assertEquals(1, retried)
        val shown = host.dialog()!!
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) shown.dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_BACK))
        host.settle(200)
        assertNotNull(host.dialog()) // the back key does not close it
    }
}
