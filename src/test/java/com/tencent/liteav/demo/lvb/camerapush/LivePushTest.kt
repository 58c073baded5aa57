/*
 * Robolectric tests that drive an anchor's live from a reserved appointment to its end against the
 * test Backend. enterLive licenses an account, reserves, waits for the window to open and walks
 * from home's create entry into CameraPushMainActivity, returning the appointment's live_id. The
 * tests then use the screen's tools (beauty, filter, store, settings) and check the server through
 * appointments(), Server calls and plain GETs via get(). Viewers and an admin forbid are simulated
 * by fetching server paths. The @After step puts back the camera and orientation preferences that
 * the settings test changes, so test order does not matter.
 */
package com.tencent.liteav.demo.lvb.camerapush

import android.content.pm.ActivityInfo
import android.widget.SeekBar
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.garlenia.base.Preference
import com.garlenia.base.appserver.server.Server
import com.garlenia.base.appserver.server.bean.LiveGoods
import com.garlenia.base.appserver.server.bean.LiveUserBean
import com.garlenia.host.Backend
import com.garlenia.host.Backend.call
import com.garlenia.host.Host
import com.garlenia.jper.ui.home.reachCreateEntry
import com.garlenia.jper.ui.liveappointment.appointments
import com.garlenia.jper.ui.liveappointment.licensed
import com.garlenia.jper.ui.liveappointment.reserve
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The live of an appointment, entered from the current list: tools, store, viewers, and its end. */
@RunWith(RobolectricTestRunner::class)
class LivePushTest {
    private val host = Host(System.out)
    private val http = OkHttpClient()

    /**
     * Blocking GET on the test server's base URL, returning the body as text; use closes the
     * response, and a missing body throws through !!.
     */
    private fun get(path: String) = http.newCall(Request.Builder().url(Backend.server.baseUrl() + path).build()).execute().use { it.body()!!.string() }
    /** A text of the live screen, under any dialog. */
    private fun text(id: String) = host.current()!!.run { findViewById<TextView>(resources.getIdentifier(id, "id", packageName)).text.toString() }

    /**
     * reserveIt defaults to reserving name with goods ids 1 and 2, and a test may pass its own to
     * reserve differently or check state before entering. The returned id is the first appointment
     * whose live_name equals name, so names must differ between tests, and first throws when no
     * appointment has that name.
     */
    private fun enterLive(mobile: String, name: String, reserveIt: () -> Unit = { reserve(name, 10, listOf(1, 2)) }): Int {
        licensed(mobile)
        reserveIt()
        Thread.sleep(1500) // the server's clock opens the window
        host.reachCreateEntry(null)
        host.tap("tv_call_for_live")
        // Waits for the screen behind tv_call_for_live to load its list before the entry button is
        // tapped.
        host.settle(1000)
        host.tap("进入直播")
        host.settle(2000)
        assertTrue(host.current() is CameraPushMainActivity)
        return appointments().first { it.live_name == name }.live_id
    }

    @Test
    fun theAnchorPushesUsesTheToolsSellsGoodsSeesViewersAndEndsTheLive() {
        val id = enterLive("13860000041", "带货直播")
        // single() also asserts that the account holds exactly one appointment, so each test needs
        // its own mobile number.
        assertEquals("1", appointments().single().live_stream_status)

        host.tap("btnBeauty")
        (host.find("seekbar") as SeekBar).progress = 5
        assertEquals("5", (host.find("value") as TextView).text.toString())
        host.back()
        host.tap("btnFilter")

        assertNotNull(host.find("recyclerView"))
        host.back()

        host.tap("btnStore")
        host.settle(800)
        assertTrue(host.tap("手工牛轧糖")) // 售卖商品: the appointment's goods
        host.tap("确认")
        host.settle(800)
        assertEquals("讲解中：手工牛轧糖", text("saleGoodsTip"))

        // Fetching the viewers' h5 page with a nickname makes the server count a viewer entering;
        // after a second the anchor's screen shows that name's enter tip and a count of one.
        assertTrue(get("h5/live/$id?nickname=小李").contains("带货直播"))
        host.settle(1000)
        assertEquals("小李 进入了直播间", text("userEnterTip"))
        assertEquals("1人观看", text("onlineCount"))

        // text() reads beneath a dialog, but taps need the screen free, so a dialog that is still
        // open is closed before btnStop.
        if (host.dialog() != null) host.back()
        host.tap("btnStop")
        host.tap("结束直播")
        host.settle(800)
        // Ending the live from the anchor's side leaves live_status 2; compare 3 when the reserved
        // time runs out in the last test.
        assertEquals(2, appointments().single().live_status)
        assertTrue(host.current() !is CameraPushMainActivity)
    }

    @Test
    fun theStoreIsNotShownAgainOnALiveScreenMadeAnew() {
        enterLive("13890000403", "重开的直播")
        host.tap("btnStore")
        host.settle(800)
        host.restore() // the process ended in the background: the store's callback was not saved
        assertTrue(host.current() is CameraPushMainActivity)
        // After being recreated the screen must show no dialog, even though the store was open
        // before the process ended.
        assertNull(host.dialog())
    }

    /** A person turns the shown picker's wheel [rows] rows on (up the screen; back for fewer than 0) and confirms. */
    private fun pick(rows: Int) {
        // The wheel's height is divided by 5 before the multiplication: a 500 px wheel makes a 100
        // px row, so pick(1) drags 100 px up and pick(-1) drags 100 px down.
        assertTrue(host.drag("WheelView", 0, -host.find("WheelView")!!.height / 5 * rows, null, null)) // a row is a fifth of the wheel
        assertTrue(host.tap("确定"))
    }

    @After
    fun defaultSettings() {
        // Puts back 0 and 1 for the two preferences the settings test changes through the pickers,
        // so a later test starts from the same camera and orientation.
        Preference.save("cameraDefault", 0)
        Preference.save("screenOrientationDefault", 1)
    }

    @Test
    fun goodsAddedInTheStoreAreReadyAndOnSaleAndTheSettingsApplyToThePush() {
        // Asks the server for the list of lives on air and looks for this test's appointment by
        // its name.
        fun onAir() = call<ArrayList<LiveUserBean>> { ok, err -> Server.getLiveUserList(ok, err) }.any { it.live_name == "新品直播" }
        val id = enterLive("13890000402", "新品直播") {
            reserve("新品直播", 10, listOf(1, 2))
            Thread.sleep(1500)
            assertFalse(onAir()) // approved and open to start, not on air: home's live row leaves it out
        }
        // Once the anchor has entered and is pushing, the same appointment appears in that list.
        assertTrue(onAir())
        host.tap("btnStore")
        host.settle(800)
        val pages = host.find("viewPager") as ViewPager
        pages.setCurrentItem(1, false) // the user swipes to "添加商品"
        host.settle(500)
        assertTrue(host.tap("云南小粒咖啡"))
        assertTrue(host.tap("confirmAdd"))
        host.settle(500)
        val ready = call<List<LiveGoods>> { ok, err -> Server.requestLiveGoodsReadyList(id, ok, err) }
        // The ready list now holds the two reserved goods followed by the one just added.
        assertEquals(listOf(1, 2, 3), ready.map { it.goods_id })
        pages.setCurrentItem(0, false) // and back to "售卖商品"
        host.settle(300)
        assertTrue(host.tap("云南小粒咖啡"))
        host.tap("confirmSale")
        host.settle(800)
        assertEquals("讲解中：云南小粒咖啡", text("saleGoodsTip"))
        assertTrue(get("h5/live/$id").contains("正在售卖：<img")) // what the viewers see

        host.back()
        host.tap("btnSettings")
        assertTrue(host.current() is LiveSettingsActivity)
        host.tap("cameraSelectRL")
        pick(1) // the front camera to the rear one
        host.tap("orientationRL")
        pick(-1) // landscape back to portrait
        assertEquals("后置摄像头", text("currentCamera"))
        host.back()
        host.settle(1000)
        assertTrue(host.current() is CameraPushMainActivity)
        // Leaving settings returns to the live screen, which asks for the portrait orientation
        // chosen on the picker.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, host.current()!!.requestedOrientation)
    }

    @Test
    fun aForbiddenLiveAndALiveOverItsTimeShowTheirDialogs() {
        val id = enterLive("13860000042", "被禁的直播")
        get("admin/forbid?live_id=$id")
        host.settle(1000)
        assertEquals("我知道了", (host.find("confirm") as TextView).text.toString())
        host.tap("confirm")
        assertTrue(host.current() !is CameraPushMainActivity)

        // The appointment is committed directly with a window that began 30 s ago and ends 20 s
        // from now, so it is open at once and needs no wait.
        enterLive("13860000043", "到点的直播") {
            val now = System.currentTimeMillis()
            call<Unit> { ok, err -> Server.commitNewLiveAppointment("到点的直播", now - 30_000, now + 20_000, listOf(), { ok(Unit) }, err) }
        }
        val deadline = System.currentTimeMillis() + 20_000 // the reserved end passes: the server ends the live
        // Polls every 500 ms until tvDuration appears on the screen that follows the end, giving
        // up when the 20 s deadline passes.
        while (host.find("tvDuration") == null && System.currentTimeMillis() < deadline) host.settle(500)
        assertNotNull(host.find("tvDuration"))
        // An end caused by the time running out leaves live_status 3, unlike the 2 that follows an
        // end from the anchor.
        assertEquals(3, appointments().single().live_status)
    }
}
