package com.garlenia.jper.ui.taskdetail

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garlenia.base.utils.KeyStore
import com.garlenia.host.Backend
import com.garlenia.host.Host
import com.garlenia.jper.R
import com.garlenia.jper.Router
import com.garlenia.jper.ui.home.HomeActivity
import com.garlenia.jper.ui.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.garlenia.base.appserver.server.Server
import com.garlenia.base.appserver.server.bean.TaskWorksResult
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A task's detail page as the feed opens it: its information, its videos and image-and-text tabs, join. */
@RunWith(RobolectricTestRunner::class)
class TaskDetailTest {
    private val host = Host(System.out)

    private fun shown(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { shown(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun detailShowsTheTaskItsVideosAndArticlesAndSendsAGuestToLogInToJoin() {
        Backend.server
        KeyStore.saveProtocol(true)
        host.start(HomeActivity::class.java)
        Router.openTaskDetail(host.current(), "2")
        host.settle(2000)
        assertTrue(host.current() is TaskDetailActivity)
        assertTrue(shown(host.current().window.decorView).contains("用镜头记录你所在城市的夜色：灯光、街道与人。"))
        assertTrue(shown(host.current().window.decorView).containsAll(listOf("视频", "图文")))
        val detail = host.current() as TaskDetailActivity
        val pages = detail.supportFragmentManager.fragments
        val videos = pages.first { it is TaskVideoFragment }.requireView().findViewById<RecyclerView>(R.id.list)
        val works = Backend.call<TaskWorksResult> { ok, err -> Server.getVideoListByTaskId("2", 1, ok, err) }.lists
        assertTrue(works.isNotEmpty())
        assertEquals(works.size, videos.adapter!!.itemCount)
        val articles = pages.first { it is TaskImgAndTxtFragment }.requireView().findViewById<RecyclerView>(R.id.list)
        assertTrue(articles.adapter!!.itemCount >= 1)

        host.tap("btnContribute")
        assertTrue(host.current() is LoginActivity)
    }
}
