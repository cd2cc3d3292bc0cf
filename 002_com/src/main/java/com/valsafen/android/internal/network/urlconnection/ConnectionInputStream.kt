package com.valsafen.android.internal.network.urlconnection

import java.io.BufferedInputStream
import java.io.InputStream

/**
 * [BufferedInputStream] subclass, to allow proper closure of the HTTPUrlConnection when closing the stream.
 */
internal class ConnectionInputStream(
    stream: InputStream,
    private val request: URLConnectionHTTPRequest
) : BufferedInputStream(stream, 65536) {
    /**
     * Disconnecting first ends the connection even when the wrapped stream's close blocks or
     * throws.
     */
    override fun close() {
        request.connection?.disconnect()
        super.close()
    }
}
