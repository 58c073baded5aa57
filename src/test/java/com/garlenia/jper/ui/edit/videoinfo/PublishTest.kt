package com.garlenia.jper.ui.edit.videoinfo

import com.garlenia.base.appserver.server.Server
import com.garlenia.host.Backend
import com.garlenia.jper.manager.TaskStatus
import com.garlenia.jper.manager.VideoComposeUploadManager
import com.garlenia.jper.ui.edit.EditInputs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 11: title, task and label, then publish: composed, uploaded, and the server holds the work. */
@RunWith(RobolectricTestRunner::class)
class PublishTest {

    @Test
    fun aPublishedEditIsComposedUploadedAndHeldByTheServer() {
        Backend.signIn("13830000011")
        val (host, _) = EditInputs.editorWithClips(1)
        assertTrue(host.tap("next"))
        host.settle(1500)
        assertTrue(host.current() is AddTitleActivity)
        assertTrue(host.type("tvTitle", "海边的早晨"))
        assertTrue(host.tap("家乡美食"))
        host.show()
        val task = VideoComposeUploadManager.getTasks().size
        assertTrue(host.tap("tv_send"))
        host.show()
        val published = VideoComposeUploadManager.getTasks().drop(task).singleOrNull()
            ?: throw AssertionError("not sent: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        val deadline = System.currentTimeMillis() + 60_000
        while (published.status != TaskStatus.Finished && published.status != TaskStatus.Failed && System.currentTimeMillis() < deadline) host.settle(500)
        assertEquals(TaskStatus.Finished, published.status)

        val works = Backend.call<List<com.garlenia.base.appserver.server.bean.TaskBean>> { ok, err -> Server.getUploadedVideoList(1, ok, err) }
            .flatMap { it.works }
        assertTrue(works.toString(), works.any { it.toString().contains("海边的早晨") })
    }
}
