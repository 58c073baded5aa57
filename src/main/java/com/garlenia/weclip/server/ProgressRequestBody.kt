/*
 * Wraps an in-memory byte array as an OkHttp request body that writes it to the sink in 10240-byte
 * chunks. After each chunk is written, its size goes to the ProgressUpdater, so the reported sizes
 * add up to contentLength.
 */
package com.garlenia.weclip.server

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink

class ProgressRequestBody private constructor(
        private var mediaType: MediaType?, private var data: ByteArray, private var updater: ProgressUpdater
) : RequestBody() {


    companion object {
        fun create(mediaType: MediaType?, data: ByteArray, updater: ProgressUpdater): ProgressRequestBody {
            return ProgressRequestBody(mediaType, data, updater)
        }
    }

    override fun contentType() = mediaType

    override fun contentLength() = data.size.toLong()

    override fun writeTo(sink: BufferedSink) {
        val mod = contentLength().toInt() % 10240
        // Chunk count rounds up: 25000 bytes gives mod 4520 and count 3, which is two full chunks
        // and then 4520. Empty data gives count 0, so nothing is written or reported.
        val count = contentLength().toInt() / 10240 + if (mod == 0) 0 else 1
        for (index in 0 until count) {
            if (index < count - 1) {
                sink.write(data, 10240 * index, 10240)
                updater.onUpdate(10240)
            } else {
                // the last chunk is a full one when the length is an exact multiple
                val lastSize = if (mod == 0) 10240 else mod
                sink.write(data, 10240 * index, lastSize)
                updater.onUpdate(lastSize)
            }
        }
    }
}
