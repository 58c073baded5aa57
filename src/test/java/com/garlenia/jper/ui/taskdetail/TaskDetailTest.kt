/*
 * Opens task detail pages through Router from Home and checks what a guest and signed-in users see
 * and can do there. Texts are gathered from the whole window with shown. List sizes are compared
 * with what the backend returns for the same task. The share panel's results are read from toasts,
 * the clipboard and the server's share count. The last test first creates and approves an article
 * through the backend, so the image-and-text tab has a known entry whose second image it taps.
 */
package com.garlenia.jper.ui.taskdetail

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garlenia.base.utils.KeyStore
import com.garlenia.host.Backend
import com.garlenia.host.Host
import com.garlenia.jper.R
import com.garlenia.jper.Router
import com.garlenia.jper.ui.home.openHome
import com.garlenia.jper.ui.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import com.garlenia.base.appserver.server.Server
import com.garlenia.base.appserver.server.bean.TaskWorksResult
import org.junit.Test
import com.bigkoo.convenientbanner.ConvenientBanner
import com.garlenia.base.appserver.server.bean.ImgAndTxtInfo
import com.garlenia.base.appserver.server.bean.ShareBean
import com.garlenia.jper.ui.home.ImgShowActivity
import com.garlenia.jper.ui.liveappointment.review
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A task's detail page as the feed opens it: its information, its videos and image-and-text tabs, join. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi") // the program's screen
class TaskDetailTest {
    private val host = Host(System.out)

    /**
     * Collects every TextView's text beneath v, depth first in child order; buttons count, since
     * they are TextViews. A layout holding a label a and a group with a label b gives [a, b]; any
     * other view gives nothing.
     */
    private fun shown(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { shown(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun detailShowsTheTaskItsVideosAndArticlesAndSendsAGuestToLogInToJoin() {
        // No number is given, so the page is opened as a guest, which the join step at the end
        // relies on.
        host.openHome()
        Router.openTaskDetail(host.current(), "2")
        host.settle(2000)
        assertTrue(host.current() is TaskDetailActivity)
        // The task's description must appear somewhere in the window, along with both tab titles.
        assertTrue(shown(host.current().window.decorView).contains("用镜头记录你所在城市的夜色：灯光、街道与人。"))
        assertTrue(shown(host.current().window.decorView).containsAll(listOf("视频", "图文")))
        val detail = host.current() as TaskDetailActivity
        // Both tabs' fragments are found by type among the activity's fragments, so their order
        // does not matter.
        val pages = detail.supportFragmentManager.fragments
        val videos = pages.first { it is TaskVideoFragment }.requireView().findViewById<RecyclerView>(R.id.list)
        // Page 1 of task 2's works is fetched straight from the server; the video tab must show
        // exactly that many items.
        val works = Backend.call<TaskWorksResult> { ok, err -> Server.getVideoListByTaskId("2", 1, ok, err) }.lists
        assertTrue(works.isNotEmpty())
        assertEquals(works.size, videos.adapter!!.itemCount)
        val articles = pages.first { it is TaskImgAndTxtFragment }.requireView().findViewById<RecyclerView>(R.id.list)
        // Only at least one article is required, since the article count is not fetched here.
        assertTrue(articles.adapter!!.itemCount >= 1)
        host.restore() // the process ended in the background: the tabs are made anew from their saved state, for the same task
        val restored = (host.current() as TaskDetailActivity).supportFragmentManager.fragments
        // After the restore the video tab is rebuilt with the same count, so the task id survived
        // in the saved state.
        assertEquals(works.size, restored.first { it is TaskVideoFragment }.requireView().findViewById<RecyclerView>(R.id.list).adapter!!.itemCount)

        // tap returns whether the view was found. For a guest, the join button must lead to login,
        // and the failure message names the activity actually shown.
        assertTrue(host.tap("btnContribute"))
        host.settle(500)
        assertTrue(host.current().javaClass.simpleName, host.current() is LoginActivity)
    }

    @Test
    fun sharingATaskByLinkCopiesItsSharePage() {
        host.openHome("13820000040")
        Router.openTaskDetail(host.current(), "3")
        host.settle(2000)
        // ivRight opens the share panel. The link row then copies the task's share page, built
        // from the backend base URL and the task id.
        assertTrue(host.tap("ivRight"))
        host.settle(500)
        host.tap("tvShareLink")
        assertEquals("已复制到剪切板", ShadowToast.getTextOfLatestToast())
        val clip = (RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals(Backend.server.baseUrl() + "h5/share/task/3", clip.getItemAt(0).text.toString())
    }

    @Test
    fun sharingATaskToWeChatCountsTheShareOnceSent() {
        host.openHome("13820000041")
        Router.openTaskDetail(host.current(), "3")
        host.settle(2000)
        // A lambda, so each call asks the server again, giving the count before and after each
        // share.
        val shares = { Backend.call<ShareBean> { ok, err -> Server.getTaskShareInfo("3", ok, err) }.value.toInt() }
        val before = shares()
        host.tap("ivRight")
        host.tap("tvShareWechat")
        assertTrue(host.wechat("allow"))
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast())
        assertEquals(before + 1, shares())

        host.tap("ivRight")
        host.tap("tvShareCircle")
        // Cancelling the second share, through tvShareCircle, must leave the count at before + 1,
        // so only a sent share counts.
        assertTrue(host.wechat("cancel"))
        assertEquals("分享已取消", ShadowToast.getTextOfLatestToast())
        assertEquals(before + 1, shares())
    }

    @Test
    fun tappingAnArticlesSecondImageShowsTheImagesFullScreenFromThatOne() {
        host.openHome("13700000071")
        // Both image URLs point at seeded files on the backend; the same list is expected back in
        // the viewer's intent.
        val images = arrayListOf("3001_1.png", "3001_2.png").map { Backend.server.baseUrl() + "files/seed/articles/" + it }
        // Creates an article for task 3 as the signed-in user from the two images, and returns its
        // id for the approval step.
        val id = Backend.call<ImgAndTxtInfo> { ok, err ->
            Server.addArticle("夜宵两张", "", "3", "", ArrayList(images), "302", "31", "13700000071", null, ok, err)
        }.article_id
        review("article", id, 1) // the operator approves it
        Router.openTaskDetail(host.current(), "3")
        host.settle(2000)
        host.tap("图文")
        host.settle(1500)
        assertNotNull(host.find("夜宵两张"))                 // the first article: its second picture tapped
        // ivCover#2 picks the second cover image inside the first article.
        assertTrue(host.tap("ivCover#2"))
        host.settle(1500)

        val show = host.current() as ImgShowActivity
        // The viewer receives the article's full image list, not just the tapped image. It is
        // opened at index 1 and titled 2/2.
        assertEquals(images, show.intent.getSerializableExtra("imgUrlList"))
        assertEquals(1, show.findViewById<ConvenientBanner<String>>(R.id.convenientBanner).currentItem)
        assertEquals("2/2", show.findViewById<TextView>(R.id.tv_title).text.toString())
    }
}
