/*
 * Signs a new user in, starts the app from its splash screen and checks that the first-use guide
 * bubbles appear in order: home's camera bubble, the create entry's bubble, then the camera page's
 * task bubble. A second visit to the entry then checks that its bubble does not come back. The
 * entry's guide flag in KeyStore is the state that links the two visits.
 */
package com.garlenia.jper.ui.dialog.record_guide

import android.view.View
import android.widget.TextView
import com.garlenia.base.utils.KeyStore
import com.garlenia.host.Backend.signIn
import com.garlenia.host.Host
import com.garlenia.jper.R
import com.garlenia.jper.ui.boot.SplashActivity
import com.garlenia.jper.ui.camera.CameraActivity
import com.garlenia.jper.ui.home.HomeActivity
import com.garlenia.jper.ui.home.ShowEntryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A new user's guides: home's camera button, the create entry (once), then the camera page's first task. */
@RunWith(RobolectricTestRunner::class)
class FirstUseGuidesTest {
    private val host = Host(System.out)

    @Test
    fun theGuidesLeadFromHomeThroughTheEntryToTheCameraAndTheEntryGuideShowsOnce() {
        KeyStore.saveProtocol(true)
        signIn("13840000008")
        host.start(SplashActivity::class.java)
        host.settle(2500)
        // The home pop-up ad may or may not be up after the splash, so it is closed only when a
        // dialog is showing.
        if (host.dialog() != null) host.tap("ivClose")
        val home = host.current() as HomeActivity
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.homeCameraBubble).visibility)

        host.tap("rl_Bottom")
        host.settle(1500)
        val entry = host.current() as ShowEntryActivity
        assertEquals(View.VISIBLE, entry.findViewById<View>(R.id.showEntryBubble).visibility)
        // The flag already reads false while the bubble is still visible, so showing the entry
        // guide is what uses it up.
        assertFalse(KeyStore.needShowGuideForEntry())

        host.tap("tv_take_video")
        host.settle(1500)
        val camera = host.current() as CameraActivity
        val bubble = camera.findViewById<TextView>(R.id.whiteBubble)
        // Only the start of the bubble's text is matched.
        assertTrue(bubble.text.startsWith("选择对象A拍摄一段3S以上的视频"))
        host.back()

        host.tap("rl_Bottom")
        host.settle(1500)
        // findViewById returns null here, so on this second visit the bubble view is not in the
        // layout at all rather than merely hidden.
        assertNull((host.current() as ShowEntryActivity).findViewById<View>(R.id.showEntryBubble))
    }
}
