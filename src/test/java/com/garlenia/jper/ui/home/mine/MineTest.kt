/*
 * Drives the signed-in Mine tab through the shared Host in three Robolectric tests, each with its
 * own mobile. The first checks the nickname, the 草稿, 视频 and 图文 tabs, and the icons that open
 * AccountActivity and SettingActivity. The second seeds an uploaded work through blocking Backend
 * calls before any screen opens, then finds it inside Mine's TaskFragment and opens it in
 * VideoPlayerActivity. The third saves a draft through MediaManager and the global
 * currentBlackboard, then deletes it from the 草稿 tab. Steps that load or change screens are
 * followed by host.settle before the next assertion reads the screen.
 */
package com.garlenia.jper.ui.home.mine

import android.view.View
import android.widget.TextView
import com.garlenia.base.appserver.server.Server
import com.garlenia.base.appserver.server.bean.ListDataResult
import com.garlenia.base.appserver.server.bean.UploadWorkInfo
import com.garlenia.base.appserver.server.bean.UploadWorkInfoResponseBean
import com.garlenia.base.appserver.server.bean.VideoBean
import com.garlenia.base.user.UserManager
import com.garlenia.base.utils.KeyStore
import com.garlenia.host.Backend
import com.garlenia.host.Host
import com.garlenia.jper.R
import com.garlenia.jper.ui.home.HomeActivity
import com.garlenia.jper.ui.home.openHome
import com.garlenia.jper.ui.setting.SettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import com.garlenia.jper.mediamanager.MediaManager
import com.garlenia.jper.ui.edit.EditBlackboard
import com.garlenia.jper.ui.edit.currentBlackboard
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The Mine tab of a signed-in user: profile, work tabs, the account page, the settings entry. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi") // the program's screen
class MineTest {
    /**
     * JUnit builds a new MineTest for each test method, so no Host state carries from one test to
     * the next through this field.
     */
    private val host = Host(System.out)

    @Test
    fun mineShowsTheProfileItsTabsAndReachesAccountAndSettings() {
        // No Backend.signIn comes first here: the mobile goes to openHome, and the nickname check
        // below reads UserManager.user!!, which throws if no user is stored by then.
        host.openHome("13820000010")
        host.tap("tvMine")
        host.settle(1500)
        // TextView.text is a CharSequence, so it is turned into a String before it is compared
        // with the stored nickname.
        assertEquals(UserManager.user!!.user_nickname, (host.find("tvName") as TextView).text.toString())
        // Each tab label serves both as the lookup and as the assertion message, so a failure
        // names the missing tab; the same find also takes view ids such as tvName.
        listOf("草稿", "视频", "图文").forEach { assertNotNull(it, host.find(it)) }

        host.tap("ivAccounts")
        host.settle(1000)
        assertTrue(host.current() is AccountActivity)
        // Back returns to the Mine tab, where the settings icon is tapped next.
        host.back()

        host.tap("ivSetting")
        assertTrue(host.current() is SettingActivity)
    }

    /**
     * Collects TextViews depth-first, a parent's texts before its next sibling's. A ViewGroup adds
     * only its descendants, and any other view adds nothing. TextView subclasses such as Button
     * and EditText match the first branch, so their text is collected too.
     */
    private fun texts(v: View): List<TextView> = when (v) {
        is TextView -> listOf(v)
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun myUploadedVideoIsListedUnderItsTaskAndPlaysInThePlayer() {
        Backend.signIn("13820000011")
        // The upload reuses works_url of the first video on channel 2's first page, so the new
        // work points at media the server already lists. first() throws if that page is empty.
        val media = Backend.call<ListDataResult<VideoBean>> { ok, err -> Server.getChannelVideoList("2", 1, ok, err) }.lists.first().works_url
        // The call returns only once the server answers, so the work exists before home opens.
        // 我的夜景, the fourth argument, is the text the list check below searches for.
        Backend.call<UploadWorkInfoResponseBean> { ok, err ->
            Server.uploadWork(UploadWorkInfo("城市的夜晚", "2", "0", "我的夜景", media, "", "", "", "10", "720p", "", "1280", "720",
                listOf("201"), listOf("夜景"), null, listOf(), listOf(), listOf(), false, listOf(), "", ""), ok, err)
        }
        host.openHome()
        host.tap("tvMine")
        // Tapping the 视频 label turns Mine's pager to the videos page, which the TaskFragment
        // lookup below reads.
        host.tap("视频")
        host.settle(1500)
        // the pager has turned to the videos page (its slide is drawn only on screen: look in that page)
        val page = (host.current() as HomeActivity).supportFragmentManager.fragments.first { it is MineFragment }
            .childFragmentManager.fragments.first { it is TaskFragment }.requireView()
        // Only that page's TextViews are searched, so a matching text on another page of the pager
        // cannot satisfy the check.
        assertTrue(texts(page).any { it.text.toString() == "我的夜景" })
        assertTrue(host.tap("ivCover"))                     // its cover, the first on the page
        host.settle(800)
        assertTrue(host.current() is VideoPlayerActivity)
        // The player is given the same URL that was passed to uploadWork, under the key_video_url
        // extra.
        assertEquals(media, host.current().intent.getStringExtra("key_video_url"))
    }

    @Test
    fun aSavedDraftIsListedAndDeletingItRemovesIt() {
        Backend.signIn("13820000012")
        MediaManager.listDrafts().forEach { it.deleteRecursively() } // drafts other tests saved in this process
        // The draft that saveDraftForCurrentEdit writes takes its name from draftTitle, and the
        // single lookup below depends on that name.
        currentBlackboard = EditBlackboard().apply { draftTitle = "草稿-home" }
        MediaManager.saveDraftForCurrentEdit()
        // single throws if no draft, or more than one, has this name; clearing earlier drafts
        // above keeps the match unique.
        val draft = MediaManager.listDrafts().single { it.name == "草稿-home" }
        host.openHome()
        host.tap("tvMine")
        host.tap("草稿")
        host.settle(1000)
        assertTrue(host.tap("ivDelete"))
        // The delete icon opens a confirmation, and only its 删除 button removes the draft.
        assertTrue(host.tap("删除"))
        host.settle(500)
        // The draft's directory is gone from disk, and with no drafts left the list shows its
        // empty tip.
        assertFalse(draft.exists())
        assertNotNull(host.find("tvEmptyTip"))
    }
}
