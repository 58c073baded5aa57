package com.garlenia.jper.ui.home

import android.app.Activity
import android.content.Intent
import android.view.View
import com.garlenia.base.appserver.server.Server
import com.garlenia.base.appserver.server.bean.TaskBean
import com.garlenia.host.Backend.call
import com.garlenia.host.Host
import com.garlenia.jper.R
import com.garlenia.jper.fragment.DeviceMedia
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** An image-and-text work from the create entry: two of the device's pictures, title and text, task and label. */
@RunWith(RobolectricTestRunner::class)
class ImageAndTextTest {
    private val host = Host(System.out)

    @Test
    fun aPublishedArticleIsHeldByTheServerWithItsImages() {
        val pictures = DeviceMedia.install().drop(1).take(2)
        host.reachCreateEntry("13840000007")
        host.tap("tv_send_text_and_img")
        val page = host.current() as SendImageAndTextActivity
        host.type("et_title", "秋日小记")
        host.tap("tv_next_step")
        assertEquals("请先输入描述", ShadowToast.getTextOfLatestToast())
        host.type("et_desc", "两张照片")
        host.tap("tv_next_step")
        assertEquals("请选择发布图片", ShadowToast.getTextOfLatestToast())

        // the add tile opens the gallery picker; the user picks two pictures there
        page.findViewById<View>(R.id.ivCover).performClick()
        val picker = shadowOf(page).nextStartedActivityForResult
        assertEquals(188, picker.requestCode)
        val picked = ArrayList(pictures.mapIndexed { i, f ->
            LocalMedia.parseLocalMedia(i + 1L, f.absolutePath, f.absolutePath, f.name, "DCIM", 0, 1, "image/png", 120, 90, f.length(), 0, 0)
                .apply { androidQToPath = f.absolutePath }
        })
        shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK,
            Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked))
        host.tap("tv_next_step")
        assertTrue(host.current() is ChoiceTaskAndLableActivity)
        host.settle(1000)
        host.tap("夜景延时") // a task, then one of its labels
        host.tap("夜景")
        host.tap("tv_next_step")
        host.settle(3000)

        assertTrue(host.current() is HomeActivity)
        val article = call<ArrayList<TaskBean>> { ok, err -> Server.getMyArticleList(1, ok, err) }.flatMap { it.article }.single()
        assertEquals("秋日小记", article.title)
        assertEquals("两张照片", article.content)
        assertEquals("夜景", article.label.single().label_name)
        assertEquals(2, article.image_list.size)
    }
}
