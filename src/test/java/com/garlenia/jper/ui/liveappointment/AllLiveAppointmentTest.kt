package com.garlenia.jper.ui.liveappointment

import android.view.ViewGroup
import android.widget.TextView
import com.garlenia.host.Host
import com.garlenia.jper.R
import com.garlenia.jper.ui.home.auth.click
import com.garlenia.jper.ui.home.HomeActivity
import com.garlenia.jper.ui.home.mine.LiveAppointmentFragment
import com.garlenia.jper.ui.home.mine.MineFragment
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
        reserve("后天的预约", 48 * 60)
        reserve("马上开始", 10)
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
        assertEquals(4, appointments().first { it.live_name == "后天的预约" }.live_status)
        assertNotNull(host.find("已取消"))

        host.tap("明天的预约")
        host.settle(500)
        assertTrue(host.current() is NewLiveAppointmentActivity)
        host.type("liveTitleInput", "明天的课")
        host.click(R.id.commit)
        host.settle(1000)
        assertTrue(host.current() is AllLiveAppointmentActivity)
        assertEquals(listOf("后天的预约", "明天的课", "马上开始"), appointments().map { it.live_name })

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
        host.click(R.id.commit)
        host.settle(1000)
        assertEquals(listOf("改过的预约"), appointments().map { it.live_name })

        while (host.current() !is HomeActivity) host.back()
        host.tap("直播")
        host.settle(1000)
        // the pager has turned to Mine's live page (its slide is drawn only on screen: look in that page)
        val page = (host.current() as HomeActivity).supportFragmentManager.fragments.first { it is MineFragment }
            .childFragmentManager.fragments.first { it is LiveAppointmentFragment }.requireView() as ViewGroup
        val row = page.findViewById<TextView>(R.id.text1)
        assertEquals("改过的预约", row.text.toString())
        assertTrue(row.isShown && row.height > 0)
    }
}
