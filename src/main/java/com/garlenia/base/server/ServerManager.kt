/*
 * Builds one shared OkHttpClient that serves both the Retrofit services made by initServer and the
 * websocket Config from initSocketConfig, so both get the same timeouts and interceptors. OkHttp
 * runs application interceptors in the order they are added. The logging interceptor therefore
 * sees each request before the header interceptor attaches the common headers.
 */
package com.garlenia.base.server

import android.util.Log
import com.dhh.websocket.Config
import com.garlenia.base.server.logging.Level
import com.garlenia.base.server.logging.LoggingInterceptor
import com.garlenia.weclip.server.MyTrustManager
import com.google.gson.GsonBuilder
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object ServerManager {
    private val logging: HttpLoggingInterceptor = HttpLoggingInterceptor()
    private val mTm: MyTrustManager = MyTrustManager()

    private fun createSSLSocketFactory(mTm: MyTrustManager): SSLSocketFactory? {
        var sc: SSLSocketFactory? = null
        try {
            val ctx = SSLContext.getInstance("TLS")
            ctx.init(null, arrayOf<TrustManager>(mTm), SecureRandom())
            sc = ctx.socketFactory
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return sc
    }

    /**
     * Connecting may take up to 10 seconds, and each read or write up to 40 seconds.
     */
    val client: OkHttpClient = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(40, TimeUnit.SECONDS)
            .writeTimeout(40, TimeUnit.SECONDS)
            .addInterceptor(LoggingInterceptor.Builder()
                    .loggable(false)
                    .setLevel(Level.BASIC) //设置打印数据的级别
                    .log(Log.INFO) //打印的等级
                    .request("Request") // 请求时的TAG
                    .response("Response") // 请求成功回复的TAG
                    .build())
            .addInterceptor(object : Interceptor {
                // Copies the outgoing request, adds the common headers from addCommonHead plus a
                // JSON Content-Type, and passes the rebuilt request down the chain.
                override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
                    val builder = chain.request().newBuilder()
                    builder.addCommonHead()
                    builder.addHeader("Content-Type", "application/json")
                    return chain.proceed(builder.build())
                }

            }).build()

    /**
     * Each call builds a fresh Retrofit on the shared client, with a lenient Gson converter and an
     * RxJava2 adapter so service methods can return Observables. Retrofit rejects a host that does
     * not end in a slash.
     */
    fun <T> initServer(host: String, server: Class<T>): T {
        val retrofit = Retrofit.Builder().baseUrl(host).client(client)
                .addConverterFactory(
                        GsonConverterFactory.create(
                                GsonBuilder().setLenient().create()
                        )
                )
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build()
        return retrofit.create(server)
    }

    /**
     * Reuses the same client for the websocket, retrying a dropped connection every 2 seconds,
     * with logging tagged LiveWebSocket.
     */
    fun initSocketConfig(): Config {
        return Config.Builder()
                .setShowLog(true)
                .setClient(client)
                .setShowLog(true, "LiveWebSocket")
                .setReconnectInterval(2, TimeUnit.SECONDS)
                .build()
    }

}
