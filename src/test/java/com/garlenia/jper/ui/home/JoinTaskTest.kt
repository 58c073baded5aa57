/*
 * Checks joining a channel task. The floating join button opens the channel's task dialog, and
 * that dialog is dropped rather than rebuilt after a process restore. A running task opens the
 * create entry, with the task recorded in currentBlackboard, while items that have ended or need
 * certification are refused with a toast. The second test skips the button and builds
 * NormalTaskDialogFragment straight from the server's channel task list, so it can show exactly
 * tasks 4 and 6.
 */
package com.garlenia.jper.ui.home

import com.garlenia.base.appserver.server.Server
import com.garlenia.base.appserver.server.bean.TaskBean
import com.garlenia.base.utils.KeyStore
import com.garlenia.host.Backend
import com.garlenia.host.Host
import com.garlenia.jper.ui.edit.currentBlackboard
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Joining a task from a channel: the floating join button, the channel's task dialog, its checks. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi") // the program's screen
class JoinTaskTest {
    private val host = Host(System.out)

    /**
     * Always signed in, since both tests need a user to join with.
     */
    private fun home(mobile: String): HomeActivity {
        return host.openHome(mobile)
    }

    @Test
    fun joinButtonOpensTheChannelsTasksAndARunningTaskLeadsToTheCreateEntry() {
        home("13820000020")
        host.tap("美食")
        host.settle(2000)
        assertTrue(host.tap("iv_now_join"))
        host.settle(500)
        host.restore() // the process ended in the background: the list (its tasks can't be saved) is not shown again
        // After the restore nothing is showing, so the channel and the button must be tapped again
        // to get the list back.
        assertNull(host.dialog())
        host.tap("美食")
        host.settle(2000)
        assertTrue(host.tap("iv_now_join"))
        host.settle(500)
        // This text shows only once the task dialog is open again.
        assertNotNull(host.find("美食活动合集"))
        host.tap("家乡美食")
        assertTrue(host.current() is ShowEntryActivity)
        assertEquals("task", host.current().intent.getStringExtra("from"))
        // from is task here, not home, and the blackboard holds task 3, the task that was tapped.
        assertEquals("3", currentBlackboard.taskInfo.taskId)
    }

    @Test
    fun anEndedTaskIsRefusedAndABrandTaskAsksAnUncertifiedUserToCertify() {
        val home = home("13820000021")
        // Backend.call waits for the server's reply and returns the parsed list of channel 1's
        // tasks.
        val tasks = Backend.call<ArrayList<TaskBean>> { ok, err -> Server.getChannelTaskList("1", ok, err) }
        // Only tasks 4 and 6 are kept, so the dialog holds the ended task and the brand task
        // together.
        NormalTaskDialogFragment("任务", ArrayList(tasks.filter { it.task_id in listOf("4", "6") })).show(home.supportFragmentManager)
        host.settle(500)

        assertTrue(host.tap("春天来了"))
        assertEquals("任务已经结束", ShadowToast.getTextOfLatestToast())
        // A refused task leaves home as the current screen.
        assertTrue(host.current() is HomeActivity)

        host.tap("开箱视频") // the brand task's item: a consumption task
        assertEquals("请先认证后再投稿", ShadowToast.getTextOfLatestToast())
        // The class name is the failure message. An uncertified user is moved off home, so the
        // toast alone does not pass this test.
        assertTrue(host.current().javaClass.simpleName, host.current() !is HomeActivity)
    }
}
