/*
 * Shared failure callback that ignores the ApiException and shows one fixed retry-later toast.
 */
package com.garlenia.jper.ui.home

import com.garlenia.base.server.ApiException
import com.garlenia.jper.ext.shortToast

/**
 * 获取数据失败后的吐司
 */
object FetchDataFailedToast: (ApiException)->Unit {

    override fun invoke(e: ApiException) {
        "获取数据失败，请稍后再试".shortToast()
    }

}
