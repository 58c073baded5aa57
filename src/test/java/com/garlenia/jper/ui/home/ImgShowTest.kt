package com.garlenia.jper.ui.home

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.garlenia.base.utils.KeyStore
import com.garlenia.host.Backend
import com.garlenia.host.Host
import com.garlenia.jper.R
import com.garlenia.jper.Router
import com.garlenia.jper.ui.taskdetail.TaskImgAndTxtFragment
import com.garlenia.jper.ui.taskdetail.TaskDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A work's images full screen, opened from a photo of an image-and-text work on a task's page. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi") // the program's screen
class ImgShowTest {
    private val host = Host(System.out)

    private fun lists(v: View): List<RecyclerView> =
        (if (v is RecyclerView) listOf(v) else emptyList()) +
            (if (v is ViewGroup) (0 until v.childCount).flatMap { lists(v.getChildAt(it)) } else emptyList())

    @Test
    fun tappingAnArticlesPhotoShowsItsImagesFullScreen() {
        host.openHome()
        Router.openTaskDetail(host.current(), "2")
        host.settle(2000)
        val detail = host.current() as TaskDetailActivity
        assertTrue(host.tap("图文"))
        detail.findViewById<AppBarLayout>(R.id.appBarLayout).setExpanded(false, false) // swiped up to the list
        host.settle(1000)
        val articles = detail.supportFragmentManager.fragments.first { it is TaskImgAndTxtFragment }
            .requireView().findViewById<RecyclerView>(R.id.list)
        val photos = lists(articles.findViewHolderForAdapterPosition(0)!!.itemView).first()
        val count = photos.adapter!!.itemCount
        photos.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ivCover).performClick()
        host.settle(800)

        assertTrue(host.current() is ImgShowActivity)
        assertEquals("1/$count", (host.find("tv_title") as TextView).text.toString())
        host.tap("iv_finish")
        assertTrue(host.current() is TaskDetailActivity)
    }
}
