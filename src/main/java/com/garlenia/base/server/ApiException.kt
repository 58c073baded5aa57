/*
 * An exception carrying a numeric error code; msg also becomes its Throwable message.
 */
package com.garlenia.base.server

data class ApiException(val code: Int, val msg: String?) : Exception(msg)
