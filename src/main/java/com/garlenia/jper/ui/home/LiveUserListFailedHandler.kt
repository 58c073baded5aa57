/*
 * Failure callback for ApiException that ignores the error entirely.
 */
package com.garlenia.jper.ui.home

import com.garlenia.base.server.ApiException

object LiveUserListFailedHandler:(ApiException)->Unit{
    override fun invoke(it: ApiException) {
    }
}
