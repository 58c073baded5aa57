/*
 * Forwards the ListDataResult wrapper of VideoBean items to the callback without unwrapping it, so
 * the callback handles the container itself.
 */
package com.garlenia.base.appserver.server

import com.garlenia.base.appserver.server.bean.ListDataResult
import com.garlenia.base.appserver.server.bean.VideoBean
import io.reactivex.functions.Consumer

/**
 * 获取频道的视频列表的成功接收者
 */
internal class GetChannelVideoListSuccessConsumer(private val onSuc: ((ListDataResult<VideoBean>) -> Unit)) : Consumer<ListDataResult<VideoBean>> {

    override fun accept(result: ListDataResult<VideoBean>) {
        onSuc.invoke(result)
    }

}
