/*
 * Supplies the ServerApi by reading BaseApp.instance.server anew on every call, without caching
 * it.
 */
package com.garlenia.base.appserver.server

import com.garlenia.base.BaseApp

internal object ServerApiProvider : () -> ServerApi {

    override fun invoke(): ServerApi {
        return BaseApp.instance.server
    }

}
