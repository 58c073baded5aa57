/*
 * RxJava success callback that calls the required listener with the emitted UserBean and does
 * nothing else.
 */
package com.garlenia.base.appserver.server

import com.garlenia.base.appserver.server.bean.UserBean
import io.reactivex.functions.Consumer

internal class RegisterRequestSucConsumer<T>(private val onSuc: (UserBean) -> Unit) : Consumer<UserBean> {
    override fun accept(bean: UserBean) {
        onSuc.invoke(bean!!)
    }
}
