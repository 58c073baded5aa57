/*
 * Fills the new-appointment form and checks what the server then holds. openForm signs in with an
 * approved licence and walks from the create entry through the current list to the form. The first
 * test sets the title, both times and one goods item, commits, and compares the server's title,
 * goods ids and start time with the form's view model. The second commits without a title, then
 * without a start time; each attempt is refused with a toast, and no appointment reaches the
 * server.
 */
package com.garlenia.jper.ui.liveappointment

import com.garlenia.host.Host
import com.garlenia.jper.ui.home.reachCreateEntry
import com.tencent.liteav.demo.lvb.camerapush.livestore.LiveGoodsStoreActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** A new appointment made on the form: title, the two time pickers, goods from the goods store. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi") // a phone's screen: the form has no scrolling, its 提交预约 is below a smaller one
class NewLiveAppointmentTest {
    private val host = Host(System.out)

    private fun openForm(mobile: String) {
        licensed(mobile)
        host.reachCreateEntry(null)
        host.tap("tv_call_for_live")
        host.settle(1000)
        host.tap("新建直播预约")
        host.settle(500)
    }

    @Test
    fun theFormReservesTheLiveWithItsTimesAndGoods() {
        openForm("13860000011")
        host.type("liveTitleInput", "周末摄影课")
        // Each time field opens a picker whose btnSubmit accepts the picker's preset value
        // unchanged.
        host.tap("startTimeText")
        assertTrue(host.tap("btnSubmit"))
        host.tap("endTimeText")
        assertTrue(host.tap("btnSubmit"))
        host.tap("addGoods")
        host.settle(1000)
        assertTrue(host.current() is LiveGoodsStoreActivity)
        // The goods row is found by its name in LiveGoodsStoreActivity; addBtn adds it, and the
        // form then shows it as a tag.
        assertTrue(host.tap("手工牛轧糖"))
        host.tap("addBtn")
        assertNotNull(host.find("手工牛轧糖")) // the tag on the form

        host.tap("commit")
        host.settle(500)
                assertNotNull(host.find("预约提交成功"))
        // single fails unless the server holds exactly one appointment for this user, so the
        // commit was sent once.
        val held = appointments().single()
        assertEquals("周末摄影课", held.live_name)
        assertEquals(listOf(1), held.live_goods_ids.map { it.goods_id })
        val start = (host.current() as NewLiveAppointmentActivity).viewModel.startTime.get()!!
        // The server's start string must equal the form's start formatted by Converter.fmtDate
        // with ":00" appended for the seconds.
        assertEquals(Converter.fmtDate(start) + ":00", held.live_reserve_startime)

        host.tap("watchAll")
        host.settle(1000)
        assertTrue(host.current() is AllLiveAppointmentActivity)
        assertNotNull(host.find("周末摄影课"))
    }

    @Test
    fun theFormAsksForTheTitleFirst() {
        openForm("13860000012")
        host.tap("commit")
        assertEquals("标题为必填项", ShadowToast.getTextOfLatestToast())
        host.type("liveTitleInput", "无时间")
        host.tap("commit")
        assertEquals("请选择开始时间", ShadowToast.getTextOfLatestToast())
        // Neither refused commit reached the server, so this user holds no appointment.
        assertTrue(appointments().isEmpty())
    }
}
