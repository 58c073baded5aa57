/*
 * RxJava success callback that passes each emitted UserBean directly to the required onSuc lambda.
 */
package com.garlenia.base.appserver.server

import com.garlenia.base.appserver.server.bean.UserBean
import io.reactivex.functions.Consumer

class GetUserInfoSuccessConsumer(private val onSuc: (data: UserBean) -> Unit) :
    Consumer<UserBean> {
    @Throws(Exception::class)
    override fun accept(t: UserBean) {
        onSuc.invoke(t)
    }
}
