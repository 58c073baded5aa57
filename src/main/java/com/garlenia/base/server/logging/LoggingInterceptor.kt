/*
 * The interceptor is built only through Builder and reads that builder's fields on every call. The
 * request is logged before it goes down the chain and the response after it returns, each as one
 * message. With the defaults nothing is logged until loggable(true) is set. Level.BASIC then gives
 * lines such as "GET <url>" and "200 OK <url> (35ms)".
 */
package com.garlenia.base.server.logging

import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import java.util.concurrent.TimeUnit

/**
 * Logs each request and its response at the chosen Level through Logger.DEFAULT, with the request and
 * response tags; when not loggable (or Level.NONE) the call passes through untouched.
 */
class LoggingInterceptor private constructor(private val builder: Builder) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (!builder.isLoggable || builder.level == Level.NONE) {
            return chain.proceed(request)
        }
        val requestLog = StringBuilder("${request.method()} ${request.url()}")
        // Relies on Level's declaration order: headers are added at HEADERS and at every level
        // declared after it.
        if (builder.level >= Level.HEADERS) requestLog.append('\n').append(request.headers())
        if (builder.level == Level.BODY) {
            request.body()?.let { body ->
                val buffer = Buffer()
                // The whole request body is copied into memory and decoded as UTF-8, so a binary
                // body appears garbled in the log.
                body.writeTo(buffer)
                requestLog.append('\n').append(buffer.readUtf8())
            }
        }
        builder.logger.log(builder.type, builder.requestTag, requestLog.toString())

        val start = System.nanoTime()
        val response = chain.proceed(request)
        // Measures everything after this interceptor in the chain, the network included.
        val tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start)
        val responseLog = StringBuilder("${response.code()} ${response.message()} ${request.url()} (${tookMs}ms)")
        if (builder.level >= Level.HEADERS) responseLog.append('\n').append(response.headers())
        if (builder.level == Level.BODY) {
            // peekBody buffers the whole body without consuming it, so the caller can still read
            // the response.
            responseLog.append('\n').append(response.peekBody(Long.MAX_VALUE).string())
        }
        builder.logger.log(builder.type, builder.responseTag, responseLog.toString())
        return response
    }

    class Builder {
        internal var isLoggable = false
        internal var level = Level.BASIC
        internal var type = okhttp3.internal.platform.Platform.INFO
        internal var requestTag = "Request"
        internal var responseTag = "Response"
        /**
         * No setter exists for logger, so every instance logs through Logger.DEFAULT.
         */
        internal var logger: Logger = Logger.DEFAULT

        fun loggable(isLoggable: Boolean) = apply { this.isLoggable = isLoggable }

        fun setLevel(level: Level) = apply { this.level = level }

        /** The log priority (android.util.Log / Platform level). */
        fun log(type: Int) = apply { this.type = type }

        fun request(tag: String) = apply { this.requestTag = tag }

        fun response(tag: String) = apply { this.responseTag = tag }

        fun build() = LoggingInterceptor(this)
    }
}
