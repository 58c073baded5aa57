/*
 * Connects one FileDownloader download to OkHttp. Headers and the method gather in the request
 * builder, and the request is built once, either by execute or by an earlier read of the request
 * headers. The synchronous response is kept for the status code, the headers and the byte stream
 * until ending clears it. Creator gives every connection the same lazily built client.
 */
package com.garlenia.jper.manager

import com.liulishuo.filedownloader.connection.FileDownloadConnection
import com.liulishuo.filedownloader.util.FileDownloadHelper
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.io.InputStream

/**
 * FileDownloader's connection carried by OkHttp, so downloads share the app's client (timeouts,
 * headers).
 */
class Okhttp3Connection(url: String, private val client: OkHttpClient) : FileDownloadConnection {

    private val requestBuilder: Request.Builder = Request.Builder().url(url)
    private var request: Request? = null
    private var response: Response? = null

    override fun addHeader(name: String, value: String) {
        requestBuilder.addHeader(name, value)
    }

    /**
     * Always returns false and leaves the request unchanged, so this method applies no resume
     * offset.
     */
    override fun dispatchAddResumeOffset(etag: String?, offset: Long): Boolean = false

    override fun getInputStream(): InputStream {
        // Before execute there is no response, so reading fails with an IOException instead of
        // returning an empty stream.
        val body = response?.body() ?: throw IOException("Please invoke #execute first!")
        return body.byteStream()
    }

    override fun getRequestHeaderFields(): Map<String, List<String>> {
        // The built request is cached, so headers added through addHeader after this call are not
        // in the request that execute sends.
        val built = request ?: requestBuilder.build().also { request = it }
        return built.headers().toMultimap()
    }

    override fun getResponseHeaderFields(): Map<String, List<String>>? = response?.headers()?.toMultimap()

    override fun getResponseHeaderField(name: String): String? = response?.header(name)

    override fun setRequestMethod(method: String): Boolean {
        requestBuilder.method(method, null)
        return true
    }

    override fun execute() {
        val built = request ?: requestBuilder.build().also { request = it }
        // Blocks the calling thread until the response headers arrive, and a network failure
        // surfaces as an IOException from this call.
        response = client.newCall(built).execute()
    }

    override fun getResponseCode(): Int =
        response?.code() ?: throw IllegalStateException("Please invoke #execute first!")

    override fun ending() {
        request = null
        // Closing the body releases the underlying connection; with no response yet, the safe
        // calls make this a no-op.
        response?.body()?.close()
        response = null
    }

    /**
     * Builds one client from the given builder on the first download and shares it.
     */
    class Creator(private val builder: OkHttpClient.Builder?) : FileDownloadHelper.ConnectionCreator {
        /**
         * Volatile lets the unlocked read in create see a client that another thread has fully
         * published.
         */
        @Volatile
        private var client: OkHttpClient? = null

        override fun create(url: String): FileDownloadConnection {
            val current = client ?: synchronized(this) {
                // The second check inside the lock keeps two simultaneous first calls from
                // building two clients; a null builder falls back to a default OkHttpClient.
                client ?: (builder?.build() ?: OkHttpClient()).also { client = it }
            }
            return Okhttp3Connection(url, current)
        }
    }
}
