/*
 * Drives the full appointment list reached from settings' tvMyLive row. The appointments are
 * seeded through the package's helpers: licensed signs in and approves a live licence, reserve
 * books a slot a given number of minutes ahead, review acts as the operator on the server, and
 * appointments reads back the server's list, newest start first. The first test cancels, edits and
 * enters a live. The second puts an appointment back under review, edits it, and finds it on
 * home's 直播 page. Checks against appointments() read the server's state, not the screen.
 */
package com.garlenia.jper.ui.liveappointment

import com.garlenia.host.Host
import com.garlenia.jper.ui.home.HomeActivity
import com.garlenia.jper.ui.home.openHome
import com.garlenia.jper.ui.setting.SettingActivity
import com.tencent.liteav.demo.lvb.camerapush.CameraPushMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** All my appointments as settings' "my lives" opens them: enter, cancel and change; Mine's live page lists them. */
@RunWith(RobolectricTestRunner::class)
class AllLiveAppointmentTest {
    private val host = Host(System.out)

    @Test
    fun fromSettingsTheListCancelsChangesAndEnters() {
        licensed("13860000021")
        reserve("明天的预约", 24 * 60)
        // reserve rounds the current time down to the minute, so these start 24 h, 48 h and 10
        // minutes after that minute, each lasting an hour.
        reserve("后天的预约", 48 * 60)
        reserve("马上开始", 10)
        // As in the second test, the pause gives the server's clock time to change the near
        // appointment's status before the list loads.
        Thread.sleep(1500)
        host.openHome(null)
        host.tap("tvMine")
        host.settle(1000)
        host.tap("ivSetting")
        assertTrue(host.current() is SettingActivity)
        host.tap("tvMyLive")
        host.settle(1000)
        assertTrue(host.current() is AllLiveAppointmentActivity)
        assertNotNull(host.find("明天的预约"))

        assertTrue(host.tap("取消预约")) // the first row in preparation: the latest start
        host.tap("确定")
        host.settle(500)
        // On the server the cancelled appointment's live_status becomes 4, and the row shows 已取消.
        assertEquals(4, appointments().first { it.live_name == "后天的预约" }.live_status)
        assertNotNull(host.find("已取消"))

        host.tap("明天的预约")
        host.settle(500)
        assertTrue(host.current() is NewLiveAppointmentActivity)
        host.type("liveTitleInput", "明天的课")
        host.tap("commit")
        host.settle(1000)
        assertTrue(host.current() is AllLiveAppointmentActivity)
        // The order is still newest start first (48 h, 24 h, 10 minutes): only the title was
        // edited, so the renamed appointment keeps its place.
        assertEquals(listOf("后天的预约", "明天的课", "马上开始"), appointments().map { it.live_name })

        // The result of tap is asserted, so the test stops here if no 进入直播 button can be tapped.
        assertTrue(host.tap("进入直播"))
        host.settle(1000)
        assertTrue(host.current() is CameraPushMainActivity)
    }

    @Test
    fun anAppointmentUnderReviewIsChangedAndMineListsIt() {
        licensed("13860000023")
        reserve("开播前的预约", 10)
        Thread.sleep(1500) // the server's clock opens the window: status 1
        review("live", "${appointments().first().live_id}", 0) // the operator takes it back under review
        host.openHome(null)
        host.tap("tvMine")
        host.tap("ivSetting")
        host.tap("tvMyLive")
        host.settle(1000)
        assertNotNull(host.find("审核中"))
        host.tap("开播前的预约")
        assertTrue(host.current() is NewLiveAppointmentActivity)
        host.type("liveTitleInput", "改过的预约")
        host.tap("commit")
        host.settle(1000)
        assertEquals(listOf("改过的预约"), appointments().map { it.live_name })

        host.back() // the list, reached again, then settings
        host.back()
        assertTrue(host.current() is HomeActivity)
        // The 直播 label opens Mine's live page, which lists the edited appointment under its new
        // title.
        host.tap("直播")
        host.settle(1000)
        assertNotNull(host.find("改过的预约"))
    }
}
