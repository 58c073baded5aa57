package com.garlenia.jper.ui.home

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.garlenia.base.utils.KeyStore
import com.garlenia.host.Backend
import com.garlenia.host.Host
import com.garlenia.jper.R
import com.garlenia.jper.ui.taskdetail.NewTvPlayerManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** A normal channel's video rows: playback of a row (the feed player refuses this app: its error path) and share. */
@RunWith(RobolectricTestRunner::class)
class FeedVideoTest {
    private val host = Host(System.out)

    private fun videoRow(): Pair<NormalFragmentList, View> {
        Backend.server
        KeyStore.saveProtocol(true)
        val home = host.start(HomeActivity::class.java) as HomeActivity
        host.settle(1500)
        host.tap("ivClose")
        host.tap("美食")
        host.settle(2000)
        val list = home.getHomeFrgm()!!.fragments[2] as NormalFragmentList
        val position = list.normalRvAdapter.data.indexOfFirst { it.itemId == 0 }
        val rv = list.requireView().findViewById<RecyclerView>(R.id.rv_newlist)
        rv.scrollToPosition(position)
        host.settle(300)
        return list to rv.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun channelListsItsTaskAndVideosAndARefusedPlayerHandsTheRowBackToItsCover() {
        val (list, row) = videoRow()
        assertEquals("家乡美食", list.normalRvAdapter.data.first { it.itemId == 1 }.taskBean.task_name)
        assertTrue(list.normalRvAdapter.data.any { it.itemId == 0 && it.videoBean.works_name == "外婆的红烧肉" })

        row.findViewById<View>(R.id.tvPlayerView1).performClick()
        host.settle(1000)
        assertNull(NewTvPlayerManager.playerWrapper) // the SDK's licence check refused: released
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.coverLayer).visibility)
        assertTrue(host.current() is HomeActivity)
    }

    @Test
    fun sharingAWorkByLinkCopiesTheServersShareLink() {
        Backend.signIn("13820000030")
        val (_, row) = videoRow()
        row.findViewById<View>(R.id.tvShareNum1).performClick()
        host.settle(500)
        host.tap("tvShareLink")
        host.settle(800)
        assertEquals("已复制到剪切板", ShadowToast.getTextOfLatestToast())
        val clip = (RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertTrue(clip.getItemAt(0).text.toString().startsWith(Backend.server.baseUrl()))
    }
}
