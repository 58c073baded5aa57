package com.garlenia.jper.ui.home

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garlenia.base.appserver.server.Server
import com.garlenia.base.appserver.server.bean.ListDataResult
import com.garlenia.base.appserver.server.bean.VideoBean
import com.garlenia.base.utils.KeyStore
import com.garlenia.host.Backend
import com.garlenia.host.Host
import com.garlenia.jper.R
import com.garlenia.jper.ui.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The like button on a normal channel's video row: the count follows, a guest is sent to log in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi") // the program's screen
class FeedLikeTest {
    private val host = Host(System.out)

    /** Opens home on the "美食" channel and returns its list, settled. */
    private fun foodChannel(mobile: String? = null): NormalFragmentList {
        val home = host.openHome(mobile)
        host.tap("美食")
        host.settle(2000)
        return home.getHomeFrgm()!!.fragments[2] as NormalFragmentList
    }

    /** The first work's 赞 (below its player: the list scrolled as a finger does) and the work's row. */
    private fun likeButton(list: NormalFragmentList): Pair<Int, TextView> {
        val button = host.find("tvZanNum1") as TextView
        val rv = list.requireView().findViewById<RecyclerView>(R.id.rv_newlist)
        return rv.getChildAdapterPosition(rv.findContainingItemView(button)!!) to button
    }

    @Test
    fun likeThenUnlikeMovesTheCountTheServerKeeps() {
        val list = foodChannel("13820000001")
        val (position, button) = likeButton(list)
        val work = list.normalRvAdapter.data[position].videoBean
        val before = work.zan_num.toInt()

        host.tap("tvZanNum1")
        host.settle(800)
        assertEquals("${before + 1}", button.text.toString())
        val server = Backend.call<ListDataResult<VideoBean>> { ok, err -> Server.getChannelVideoList("3", 1, ok, err) }
            .lists.first { it.works_id == work.works_id }
        assertEquals("1", server.is_zan)

        host.tap("tvZanNum1")
        host.settle(800)
        assertEquals(if (before > 0) "$before" else "赞", button.text.toString())
    }

    @Test
    fun aGuestTappingLikeIsSentToLogIn() {
        foodChannel()
        host.tap("tvZanNum1")
        host.settle(500)
        assertTrue(host.current() is LoginActivity)
    }
}
