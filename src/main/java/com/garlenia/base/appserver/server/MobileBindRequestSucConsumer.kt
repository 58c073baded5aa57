/*
 * Hands the UserBean emitted by the stream directly to the required success listener, with no
 * processing in between.
 */
package com.garlenia.base.appserver.server

import com.garlenia.base.appserver.server.bean.UserBean
import io.reactivex.functions.Consumer

internal class MobileBindRequestSucConsumer<T>(private val onSuc: (UserBean) -> Unit) : Consumer<UserBean> {
    override fun accept(bean: UserBean) {
        onSuc.invoke(bean!!)
    }
}
