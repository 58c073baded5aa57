/*
 * Forwards each emitted ArrayList<LiveUserBean> to onSuc; the type is ArrayList rather than List,
 * so the upstream must emit an ArrayList.
 */
package com.garlenia.base.appserver.server

import com.garlenia.base.appserver.server.bean.LiveUserBean
import io.reactivex.functions.Consumer

/**
 * 直播用户列表--成功回调
 */
internal class LiveUserListSuccessConsumer(private val onSuc: ((ArrayList<LiveUserBean>) -> Unit)) : Consumer<ArrayList<LiveUserBean>> {

    override fun accept(list: ArrayList<LiveUserBean>) {

        onSuc.invoke(list)
    }
}
