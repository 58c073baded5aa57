package com.garlenia.jper.ui.liveappointment

import com.garlenia.base.data.LiveAppointmentItem
import com.garlenia.base.user.UserManager
import com.garlenia.host.Host
import com.garlenia.jper.ui.home.reachCreateEntry
import com.tencent.liteav.demo.lvb.camerapush.CameraPushMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The current live appointments as the create entry's live choice opens them. */
@RunWith(RobolectricTestRunner::class)
class CurrentLiveAppointmentTest {
    private val host = Host(System.out)

    @Test
    fun fromTheCreateEntryTheListOpensANewAppointmentAndEntersTheLive() {
        licensed("13860000001")
        reserve("开播前的预约", 10)
        Thread.sleep(1500) // the server's clock opens the window half an hour before the start
        host.reachCreateEntry(null)
        assertTrue(host.tap("tv_call_for_live"))
        host.settle(1000)
        assertTrue(host.current() is CurrentLiveAppointmentActivity)
        assertNotNull(host.find("开播前的预约"))

        assertTrue(host.tap("新建直播预约"))
        host.settle(500)
        assertTrue(host.current() is NewLiveAppointmentActivity)
        host.back()
        host.rotate() // the list made anew keeps its view model, and the tap it consumed opens nothing again
        assertTrue(host.current() is CurrentLiveAppointmentActivity)

        assertTrue(host.tap("进入直播"))
        host.settle(1000)
        val push = host.current() as CameraPushMainActivity
        assertEquals("开播前的预约", push.intent.getParcelableExtra<LiveAppointmentItem>("item")!!.title)
    }

    @Test
    fun aStoppedLicenceKeepsTheUserOutOfTheLive() {
        licensed("13860000002")
        reserve("停用前的预约", 10)
        Thread.sleep(1500)
        host.reachCreateEntry(null)
        host.tap("tv_call_for_live")
        host.settle(1000)
        review("license", UserManager.userId, 4) // the operator stops the licence while the list shows

        host.tap("进入直播")
        host.settle(500)
        assertEquals("直播权限已冻结，请联系平台管理员", ShadowToast.getTextOfLatestToast())
        assertTrue(host.current() is CurrentLiveAppointmentActivity)
    }
}
