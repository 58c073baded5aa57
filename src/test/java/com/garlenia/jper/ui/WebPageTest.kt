/*
 * Opens two web pages through Router from the login screen, with URLs on the backend's server.
 * Robolectric's WebView loads nothing, so the pages are checked through its shadow. The first is a
 * titled page whose share menu copies its link to the clipboard. The second is the full-screen
 * live page, whose JavaScript interface is the activity itself; the test calls it directly, as the
 * page's script would.
 */
package com.garlenia.jper.ui

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.garlenia.host.Backend
import com.garlenia.host.Host
import com.garlenia.jper.Router
import com.garlenia.jper.ui.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The web page with a title and a share button; the full-screen live page and its script's share bridge. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class WebPageTest {

    private val host = Host(System.out)

    /**
     * Reads the text of the first item of the primary clip. If nothing was copied, !! throws.
     */
    private fun clip() = (RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
        .primaryClip!!.getItemAt(0).text.toString()

    /**
     * Searches the view tree depth-first and returns the first WebView, or null when there is
     * none. Starting from decorView finds the page wherever the activity placed it.
     */
    private fun web(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { web(g.getChildAt(it)) } }

    @Test
    fun pageWithTitleSharesItsLink() {
        val url = Backend.server.baseUrl() + "h5/share/task/2"
        host.start(LoginActivity::class.java)
        Router.openWebShow(host.current()!!, url, "年度创作者活动", "查看活动详情", true)
        host.settle(300)
        assertTrue(host.current() is WebShowActivity)
        assertNotNull(host.find("年度创作者活动"))
        // lastLoadedUrl is the URL the activity asked the WebView to load, so this shows the URL
        // passed through Router unchanged.
        assertEquals(url, shadowOf(web(host.current()!!.window.decorView)!!).lastLoadedUrl)

        host.tap("ivRight")
        host.tap("tvShareLink")
        assertEquals("已复制到剪切板", ShadowToast.getTextOfLatestToast())
        assertEquals(url, clip())
    }

    @Test
    fun livePageScriptSharesThroughTheBridge() {
        val url = Backend.server.baseUrl() + "h5/live/1"
        host.start(LoginActivity::class.java)
        Router.openWebZhiboShow(host.current()!!, url, "直播")
        host.settle(300)
        assertTrue(host.current() is FullScreenActivity)
        assertNotNull(host.find("直播"))
        // The interface registered as "android" must be the activity itself; any other object
        // throws ClassCastException here.
        val bridge = shadowOf(web(host.current()!!.window.decorView)!!).getJavascriptInterface("android") as FullScreenActivity

        // The JSON is what a page would pass. Its link, the URL plus ?share=1, is what the
        // clipboard must hold after the share tap.
        bridge.shareMethod("""{"live_id":"1","title":"夜游外滩","desc":"正在直播","link":"${url}?share=1","img":""}""")
        host.settle(300)
        host.tap("tvShareLink")
        assertEquals("${url}?share=1", clip())
        host.tap("ivLeft")
        assertTrue(host.current() is LoginActivity)
    }
}
