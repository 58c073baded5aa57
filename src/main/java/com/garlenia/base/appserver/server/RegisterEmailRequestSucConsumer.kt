/*
 * Passes the emitted UserBean on to the required listener; nothing is filtered or transformed on
 * the way.
 */
package com.garlenia.base.appserver.server

import com.garlenia.base.appserver.server.bean.UserBean
import io.reactivex.functions.Consumer

internal class RegisterEmailRequestSucConsumer<T>(private val onSuc: (UserBean) -> Unit) : Consumer<UserBean> {
    override fun accept(bean: UserBean) {
        onSuc.invoke(bean!!)
    }
}
