/*
 * Success callback for an RxJava subscription that hands the emitted UserBean straight to the
 * required listener.
 */
package com.garlenia.base.appserver.server

import com.garlenia.base.appserver.server.bean.UserBean
import io.reactivex.functions.Consumer

internal class LoginRequestSucConsumer<T>(private val onSuc: (UserBean) -> Unit) : Consumer<UserBean> {
    override fun accept(bean: UserBean) {
        onSuc.invoke(bean!!)
    }
}
