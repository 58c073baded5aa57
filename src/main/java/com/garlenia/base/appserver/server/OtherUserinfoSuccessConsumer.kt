/*
 * Passes each emitted UserBean, a single object rather than a list, straight to onSuc, which is
 * non-nullable.
 */
package com.garlenia.base.appserver.server

import com.garlenia.base.appserver.server.bean.UserBean
import io.reactivex.functions.Consumer

/**
 * 获取其它用户信息--成功回调
 */
internal class OtherUserinfoSuccessConsumer(private val onSuc: ((UserBean) -> Unit)) : Consumer<UserBean> {

    override fun accept(bean: UserBean) {

        onSuc.invoke(bean)
    }
}
