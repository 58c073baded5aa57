/*
 * Opens another user's page the way the feed does, then counts the works in its two list
 * fragments. Router.openUserDetail only starts an intent, which Robolectric records and does not
 * launch. The test checks the intent's target class, then builds OtherUserinfoActivity from that
 * same intent, so its extras reach the page. The main looper is then idled in small steps with
 * real sleeps between them, so work posted to it from other threads during the wait also runs.
 */
package com.garlenia.jper.ui.home.mine

import androidx.recyclerview.widget.RecyclerView
import com.garlenia.host.Backend
import com.garlenia.jper.R
import com.garlenia.jper.Router
import com.garlenia.jper.ui.taskdetail.TaskImgAndTxtFragment
import com.garlenia.jper.ui.taskdetail.TaskVideoFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

/** Another user's page as the feed opens it (Router.openUserDetail): their videos and their articles. */
@RunWith(RobolectricTestRunner::class)
class OtherUserinfoTest {

    @Test
    fun userPageListsThatUsersVideosAndArticles() {
        Backend.server
        Router.openUserDetail("1002")
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(OtherUserinfoActivity::class.java.name, started.component!!.className)
        val page = Robolectric.buildActivity(OtherUserinfoActivity::class.java, started).setup().get()
        // Forty rounds of 50 ms of looper time plus a 10 ms sleep: 2 s of idled looper time and at
        // least 0.4 s of real time.
        repeat(40) { ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS); Thread.sleep(10) }

        val frags = page.supportFragmentManager.fragments
        val videos = frags.first { it is TaskVideoFragment }.requireView().findViewById<RecyclerView>(R.id.list)
        assertEquals(4, videos.adapter!!.itemCount) // 1002's seeded works
        val articles = frags.first { it is TaskImgAndTxtFragment }.requireView().findViewById<RecyclerView>(R.id.list)
        assertEquals(1, articles.adapter!!.itemCount) // its audited article only: 3003 waits for review
    }
}
