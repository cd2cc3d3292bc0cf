/*
 * Feeds a fixed byte array to an HttpEngine upload. It copies as many bytes as each buffer can
 * take, tracks a read position, and resets that position to the start on rewind.
 */
package com.valsafen.android.internal.network.httpengine

import android.net.http.UploadDataProvider
import android.net.http.UploadDataSink
import java.io.IOException
import java.nio.ByteBuffer

class UploadBodyProvider(private val data: ByteArray) : UploadDataProvider() {

    private var position = 0;

    override fun getLength(): Long {
        return data.size.toLong()
    }

    @Throws(IOException::class)
    override fun read(uploadDataSink: UploadDataSink, byteBuffer: ByteBuffer) {
        // For example, with 10 bytes and buffers of 4, three reads copy 4, 4 and then 2 bytes.
        val length = minOf(byteBuffer.remaining(), data.size - position)
        byteBuffer.put(data, position, length)
        position += length
        // false marks the chunk as not final. The total size is already reported by getLength.
        uploadDataSink.onReadSucceeded(false);
    }

    @Throws(IOException::class)
    override fun rewind(uploadDataSink: UploadDataSink) {
        position = 0
        uploadDataSink.onRewindSucceeded();
    }

}
