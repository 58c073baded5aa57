package com.garlenia.jper.ui.home

import com.garlenia.base.appserver.server.Server
import com.garlenia.base.appserver.server.bean.TaskBean
import com.garlenia.host.Backend.call
import com.garlenia.host.Host
import com.luck.picture.lib.PictureSelectorActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** An image-and-text work from the create entry: two of the device's pictures, title and text, task and label. */
@RunWith(RobolectricTestRunner::class)
class ImageAndTextTest {
    private val host = Host(System.out)

    @Test
    fun aPublishedArticleIsHeldByTheServerWithItsImages() {
        host.reachCreateEntry("13840000007")
        host.tap("tv_send_text_and_img")
        assertTrue(host.current() is SendImageAndTextActivity)
        host.type("et_title", "秋日小记")
        host.tap("tv_next_step")
        assertEquals("请先输入描述", ShadowToast.getTextOfLatestToast())
        host.type("et_desc", "两张照片")
        host.tap("tv_next_step")
        assertEquals("请选择发布图片", ShadowToast.getTextOfLatestToast())

        host.tap("ivCover") // the add tile opens the gallery's picker: two pictures checked there
        assertTrue(host.current() is PictureSelectorActivity)
        host.tap("btnCheck")
        host.tap("btnCheck#2")
        host.tap("picture_tv_ok")
        host.tap("tv_next_step")
        assertTrue(host.current() is ChoiceTaskAndLableActivity)
        host.settle(1000)
        host.tap("街头人物") // the second part of a task, then one of its labels
        host.tap("夜景")
        host.tap("tv_next_step")
        host.settle(3000)

        assertTrue(host.current() is HomeActivity)
        val article = call<ArrayList<TaskBean>> { ok, err -> Server.getMyArticleList(1, ok, err) }.flatMap { it.article }.single()
        assertEquals("秋日小记", article.title)
        assertEquals("两张照片", article.content)
        assertEquals("22", article.item_id) // 街头人物
        assertEquals("夜景", article.label.single().label_name)
        assertEquals(2, article.image_list.size)
        assertNotNull(host.find("秋日小记")) // home turned to Mine's image-and-text page, which lists it
    }
}
