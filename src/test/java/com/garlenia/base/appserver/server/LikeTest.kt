package com.garlenia.base.appserver.server

import com.garlenia.host.Backend.call
import com.garlenia.host.Backend.signIn
import com.garlenia.base.appserver.server.bean.ListDataResult
import com.garlenia.base.appserver.server.bean.NewsColumBean
import com.garlenia.base.appserver.server.bean.VideoBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The home feed's video list and its like button, through Server's calls as the feed makes them. */
@RunWith(RobolectricTestRunner::class)
class LikeTest {

    private fun feed(channelId: String) =
        call<ListDataResult<VideoBean>> { ok, err -> Server.getChannelVideoList(channelId, 1, ok, err) }.lists

    @Test
    fun likeOnAFeedVideoTogglesItsCountUpThenDown() {
        signIn("13800000011")
        val channel = call<List<NewsColumBean>> { ok, err -> Server.getChannelList(ok, err) }
            .first { it.channel_type == "1" }.channel_id
        val video = feed(channel).first()
        val before = video.zan_num.toInt()
        assertEquals("0", video.is_zan)

        val liked = call<String> { ok, err -> Server.zanContent("video", video.works_id, ok, err) }
        assertEquals(before + 1, liked.toInt())
        feed(channel).first { it.works_id == video.works_id }.let {
            assertEquals("1", it.is_zan)
            assertEquals(liked, it.zan_num)
        }

        val unliked = call<String> { ok, err -> Server.zanContent("video", video.works_id, ok, err) }
        assertEquals(before, unliked.toInt())
        assertEquals("0", feed(channel).first { it.works_id == video.works_id }.is_zan)
    }
}
