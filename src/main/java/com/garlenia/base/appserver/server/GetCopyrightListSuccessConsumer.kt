package com.garlenia.base.appserver.server

import com.garlenia.base.appserver.server.bean.CopyrightBean
import io.reactivex.functions.Consumer

/**
 * 接收获取版权列表成功的接收者
 */
internal class GetCopyrightListSuccessConsumer(private val onSuc: ((ArrayList<CopyrightBean>) -> Unit)) : Consumer<ArrayList<CopyrightBean>> {

    override fun accept(list: ArrayList<CopyrightBean>) {
        onSuc.invoke(list)
    }

}
