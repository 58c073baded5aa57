package com.garlenia.base.server

/**
 * The envelope of every backend answer: {"ret":200,"code":0,"data":<T>,"msg":""}. ret decides:
 * 200 is success, anything else a failure whose ret is the error code and msg the text shown to the
 * user (codes 1000–1004 are the client's own, see ExceptionHandler). code repeats ret's verdict
 * (0 on success) for the websocket's convention and is not read.
 */
data class Response<T>(val ret: Int, val code: Int, val data: T?, val msg: String?) {

    fun isSuccess() = ret == SUCCESS

    companion object {
        const val SUCCESS = 200
    }
}
