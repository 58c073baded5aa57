/*
 * Drives the app under Robolectric from the launcher to a channel page, then checks its video,
 * share and live rows against the test server's seed data. Each test goes through videoRow. It
 * opens home, signed in or as a guest, switches to a channel tab and waits for the page to load.
 * It then scrolls the channel's RecyclerView so the wanted row has a bound view holder. One Host
 * drives each test, and its settle calls let queued main-thread work and server replies finish, so
 * each assertion must follow the settle after the action it checks.
 */
package com.garlenia.jper.ui.home

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.garlenia.base.utils.KeyStore
import com.garlenia.host.Backend
import com.garlenia.host.Host
import com.garlenia.jper.R
import com.garlenia.jper.ui.FullScreenActivity
import com.garlenia.jper.ui.adapter.NormalMultiItemBean
import com.garlenia.jper.ui.taskdetail.NewTvPlayerManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** A normal channel's video rows: playback of a row (the feed player refuses this app: its error path) and share. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi") // the program's screen
class FeedVideoTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own Host, which logs
     * to standard output.
     */
    private val host = Host(System.out)

    /** Home's channel [tab] (page [page]) and the view of its row [at] (default: its first video). */
    private fun videoRow(mobile: String? = null, tab: String = "美食", page: Int = 2, at: Int? = null): Pair<NormalFragmentList, View> {
        val home = host.openHome(mobile)
        host.tap(tab)
        host.settle(2000)
        // fragments is indexed in channel order, so page must match the tab tapped. The cast
        // throws if that page is not a NormalFragmentList: HomeTest shows the first page is an
        // ActivityFragment and the last a WebH5Fragment.
        val list = home.getHomeFrgm()!!.fragments[page] as NormalFragmentList
        // With at null, the first adapter item whose itemId is VIDEO is chosen. If there is none,
        // indexOfFirst gives -1, the view holder lookup below returns null and the !! throws.
        val position = at ?: list.normalRvAdapter.data.indexOfFirst { it.itemId == NormalMultiItemBean.VIDEO }
        val rv = list.requireView().findViewById<RecyclerView>(R.id.rv_newlist)
        // scrollToPosition only requests a layout. The settle that follows lets the layout pass
        // run, so the row's view holder exists before it is looked up.
        rv.scrollToPosition(position)
        host.settle(300)
        // The fragment is returned so its adapter data can be read, and the row view so child
        // views can be found by id within that row only.
        return list to rv.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun channelListsItsTaskAndVideosAndARefusedPlayerHandsTheRowBackToItsCover() {
        val (list, row) = videoRow()
        assertEquals("家乡美食", list.normalRvAdapter.data.first { it.itemId == NormalMultiItemBean.TASK }.taskBean.task_name)
        assertTrue(list.normalRvAdapter.data.any { it.itemId == NormalMultiItemBean.VIDEO && it.videoBean.works_name == "外婆的红烧肉" })

        // tap returns whether it hit a view, so the assertion fails if no player view was
        // reachable.
        assertTrue(host.tap("tvPlayerView1"))
        host.settle(1000)
        assertNull(NewTvPlayerManager.playerWrapper) // the SDK's licence check refused: released
        // Once the player is released, the row must show its cover layer again rather than an
        // empty player area.
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.coverLayer).visibility)
        // A refused playback must neither crash nor leave home.
        assertTrue(host.current() is HomeActivity)
    }

    @Test
    fun sharingAWorkByLinkCopiesTheServersShareLink() {
        // rows 1 and 2 of a channel share its own page or nothing (the app's rule); a work's row from 3 on
        val (list, row) = videoRow("13820000030", "推荐", 1, 3)
        // Read before the click, so the expected link uses the same works_id the row was bound to.
        val work = list.normalRvAdapter.data[3].videoBean
        // The click goes to this row's own share view rather than through host.tap, since every
        // video row carries a view with this id.
        row.findViewById<View>(R.id.tvShareNum1).performClick()
        host.settle(500)
        host.tap("tvShareLink")
        host.settle(800)
        assertEquals("已复制到剪切板", ShadowToast.getTextOfLatestToast())
        val clip = (RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        // The clipboard's first item must be the server's base URL, then h5/share/works/, then the
        // work id: for example, works_id 7 gives baseUrl + "h5/share/works/7".
        assertEquals(Backend.server.baseUrl() + "h5/share/works/" + work.works_id, clip.getItemAt(0).text.toString())
    }

    @Test
    fun theRecommendChannelsLiveRowListsTheLivesOnAirAndOpensOne() {
        // Position 0 of the recommend channel is the live row, whose item carries a list of
        // liveUserBean entries instead of a single video.
        val (list, row) = videoRow(tab = "推荐", page = 1, at = 0)
        val names = list.normalRvAdapter.data[0].liveUserBean.map { it.live_name }
        assertTrue(names.toString(), "街头人像实拍" in names) // the seed's live on air
        // The nested list's adapter positions follow the order of liveUserBean, so indexOf finds
        // the holder to click.
        row.findViewById<RecyclerView>(R.id.rv_task).findViewHolderForAdapterPosition(names.indexOf("街头人像实拍"))!!.itemView.performClick()
        host.settle(500)
        assertTrue(host.current() is FullScreenActivity)
        // The live page opens in FullScreenActivity, with the server's base URL plus h5/live/ and
        // the live's id passed as the url extra.
        assertEquals(Backend.server.baseUrl() + "h5/live/5004", host.current()!!.intent.getStringExtra("url"))
    }
}
