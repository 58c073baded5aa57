/*
 * Checks the home screen against the seeded server. It covers which page type each channel tab
 * gets, that the pages come back after a process restore, what the activity channel's banner and
 * task list show, the H5 channel's page, and where the bottom camera button leads. Every test
 * starts from host.openHome, which agrees the protocol, initialises the app and closes the pop-up
 * ad, optionally signed in by mobile number. The two camera tests differ only in that number, so
 * sign-in state alone decides between LoginActivity and ShowEntryActivity.
 */
package com.garlenia.jper.ui.home

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garlenia.base.utils.KeyStore
import com.garlenia.host.Host
import com.garlenia.jper.R
import com.garlenia.jper.ui.login.LoginActivity
import com.garlenia.jper.ui.taskdetail.TaskDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The home screen as the app opens it: channel tabs, the activity channel's feed, the bottom bar. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi") // the program's screen
class HomeTest {
    private val host = Host(System.out)

    /**
     * A thin wrapper so each test reads openHome(); null opens home as a guest.
     */
    private fun openHome(mobile: String? = null) = host.openHome(mobile)

    @Test
    fun channelsGetOnePageByTypeAndTheActivityChannelShowsBannerAndTasks() {
        val home = openHome()
        listOf("任务", "推荐", "美食", "图文", "活动").forEach { assertNotNull(it, host.find(it)) }
        // The pages are recorded as classes so they can be compared after the restore, when the
        // fragments are new instances.
        val pages = home.getHomeFrgm()!!.fragments.map { it.javaClass }
        assertEquals(listOf(ActivityFragment::class.java, NormalFragmentList::class.java, NormalFragmentList::class.java,
            NormalFragmentList::class.java, WebH5Fragment::class.java), pages)
        host.restore() // the process ended in the background: home and its channel pages are made anew from their saved state
        // The restore must rebuild the same five page types in the same order, not merely the same
        // count.
        assertEquals(pages, (host.current() as HomeActivity).getHomeFrgm()!!.fragments.map { it.javaClass })

        // Read from the restored activity, since the home from before the restore is gone.
        val channel = (host.current() as HomeActivity).getHomeFrgm()!!.fragments[0].requireView()
        assertEquals(View.VISIBLE, channel.findViewById<View>(R.id.bannerLayout).visibility)
        assertEquals(3, channel.findViewById<RecyclerView>(R.id.rvTask).adapter!!.itemCount) // the 2 pinned tasks are the banner
        assertEquals(2, channel.findViewById<ViewGroup>(R.id.indicatorContainer).childCount) // one dot a banner page
        // Tapping the banner item's text opens TaskDetailActivity with KEY_TASK_ID set to that
        // task's id, here 4.
        assertTrue(host.tap("品牌新品体验"))
        assertTrue(host.current() is TaskDetailActivity)
        assertEquals("4", host.current().intent.getStringExtra(TaskDetailActivity.KEY_TASK_ID))
    }

    @Test
    fun theH5ChannelShowsItsPage() {
        openHome()
        // tap returns false if no view carries that text, so this assertion also proves the H5 tab
        // exists.
        assertTrue(host.tap("活动"))
        assertTrue(host.page()!!.contains("用镜头记录你所在城市的夜色")) // the server's h5/share/task/2
    }

    @Test
    fun cameraButtonSendsAGuestToLogIn() {
        openHome()
        // With no sign-in, the camera button leads to LoginActivity at once, so no settle is
        // needed before the check.
        host.tap("rl_Bottom")
        assertTrue(host.current() is LoginActivity)
    }

    @Test
    fun cameraButtonTakesAUserToTheCreateEntry() {
        openHome("13820000003")
        host.tap("rl_Bottom")
        // Gives the signed-in path time to reach ShowEntryActivity before it is checked.
        host.settle(1500)
        assertTrue(host.current() is ShowEntryActivity)
        // The from extra is home here. JoinTaskTest expects task when the entry is reached from a
        // task.
        assertEquals("home", host.current().intent.getStringExtra("from"))
    }
}
