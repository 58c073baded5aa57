/*
 * Turns any Throwable from a request into an ApiException with one of the codes defined here and
 * the original message. Connectivity is checked before the type, so while the device is offline
 * every error becomes NETWORK_NOT_CONNECT_ERROR with a fixed message, whatever its cause.
 */
package com.garlenia.base.server

import android.util.Log
import com.garlenia.base.Foundation
import com.garlenia.base.utils.isConnected
import com.google.gson.JsonParseException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.ParseException
import org.json.JSONException

object ExceptionHandler {

    const val UNKNOWN = 1000
    const val PARSE_ERROR = 1001
    const val NETWORK_ERROR = 1002
    const val NETWORK_NOT_CONNECT_ERROR = 1003
    const val HTTP_ERROR = 1004

    fun handleException(e: Throwable): ApiException {
        if (!isConnected(Foundation.app.applicationContext)) {
            return ApiException(NETWORK_NOT_CONNECT_ERROR, "网络出错，请稍候再试")
        }
        // ConnectException, UnknownHostException and SocketTimeoutException all map to
        // NETWORK_ERROR. Only unmatched types have their stack trace logged.
        return when (e) {
            is JsonParseException, is JSONException, is ParseException -> ApiException(
                PARSE_ERROR, e.message
            )
            is ConnectException -> ApiException(NETWORK_ERROR, e.message)
            is UnknownHostException, is SocketTimeoutException -> ApiException(
                NETWORK_ERROR, e.message
            )
            else -> {
                Log.e("Exception", Log.getStackTraceString(e))
                ApiException(UNKNOWN, e.message)
            }
        }
    }

}
