/*
 * Drives UploadManager against the in-process replacement backend under Robolectric. Recorder
 * collects the listener callbacks. awaitEnd keeps running the main looper until success or failure
 * arrives. One test signs in, uploads 25,000 bytes, checks the progress steps and downloads the
 * returned URL to compare bytes. The other uploads with no one signed in and expects only start
 * and failure.
 */
package com.garlenia.base.appserver.server

import android.os.Looper
import com.garlenia.host.Backend
import com.garlenia.host.Backend.signIn
import com.garlenia.base.appserver.server.upload.UploadManager
import com.garlenia.base.appserver.server.upload.UploadType
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** A file upload as the editor and the certification screens start it: Sts credentials, the PUT, the file's URL. */
@RunWith(RobolectricTestRunner::class)
class UploadTest {

    /** What the listener heard, each call checked to arrive on the main thread. */
    private class Recorder : UploadManager.UploadListener {
        /**
         * Callback names in arrival order; the tests check the first, the last, and that only one
         * ending arrives.
         */
        val events = mutableListOf<String>()
        /**
         * Each progress call's current count, in order; total keeps the last total reported.
         */
        var progress = listOf<Long>()
        var total = -1L
        var url: String? = null
        var error: String? = null

        private fun heard(event: String) {
            assertTrue("$event off the main thread", Looper.myLooper() == Looper.getMainLooper())
            events.add(event)
        }

        override fun onUploadStart() = heard("start")
        override fun onUploadProgress(current: Long, total: Long) {
            heard("progress")
            progress = progress + current
            this.total = total
        }
        override fun onUploadSuccess(urlPath: String) = heard("success").also { url = urlPath }
        override fun onUploadFailure(errorMsg: String?) = heard("failure").also { error = errorMsg }

        /** Runs the main looper until the upload has ended. */
        fun awaitEnd(): Recorder {
            // If neither url nor error is set within 20 seconds, the test fails.
            val deadline = System.currentTimeMillis() + 20_000
            while (url == null && error == null) {
                assertTrue("upload did not end", System.currentTimeMillis() < deadline)
                // Runs the tasks posted to the main looper so far; the sleep lets the upload's
                // other threads make progress between rounds.
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            // One more round records any callback posted after the ending, so the single-ending
            // check can catch it.
            shadowOf(Looper.getMainLooper()).idle()
            return this
        }
    }

    private fun file(size: Int): File {
        // Bytes vary with their index, so a truncated or reordered download fails the byte
        // comparison.
        val bytes = ByteArray(size) { (it * 31 + 7).toByte() }
        return File(RuntimeEnvironment.getApplication().cacheDir, "upload.png").apply { writeBytes(bytes) }
    }

    @Test
    fun signedInUploadReportsProgressAndAUrlThatServesTheSameBytes() {
        signIn("13800000021")
        val file = file(25_000)

        val heard = Recorder()
        UploadManager.uploadFile("png", UploadType.TYPE_WORKS, file.absolutePath, heard)
        heard.awaitEnd()

        assertNull(heard.error)
        assertEquals("start", heard.events.first())
        assertEquals("success", heard.events.last())
        assertEquals(1, heard.events.count { it == "success" || it == "failure" })
        assertEquals(25_000L, heard.total)
        // Progress comes in 10,240-byte steps plus the final count: 10,240, 20,480, then 25,000.
        assertEquals(listOf(10_240L, 20_480L, 25_000L), heard.progress)
        val url = heard.url!!
        assertTrue(url, url.contains("/files/works/") && url.endsWith(".png"))
        OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use {
            assertEquals(200, it.code())
            assertArrayEquals(file.readBytes(), it.body()!!.bytes())
        }
    }

    @Test
    fun withoutSignInTheCredentialsAreRefusedAndTheListenerHearsFailure() {
        // Starts the server with no sign-in, so the credentials request is refused.
        Backend.server // up, with no one signed in
        val heard = Recorder()
        UploadManager.uploadFile("jpg", UploadType.TYPE_CERT, file(100).absolutePath, heard)
        heard.awaitEnd()

        // No progress arrives, because the failure comes before any bytes are sent.
        assertEquals(listOf("start", "failure"), heard.events)
        assertEquals("登录已失效，请重新登录", heard.error)
        assertNull(heard.url)
    }
}
