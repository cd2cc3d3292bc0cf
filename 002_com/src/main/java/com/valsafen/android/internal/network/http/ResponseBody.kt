package com.valsafen.android.internal.network.http

import com.valsafen.android.internal.util.ByteArrays
import java.io.BufferedInputStream
import java.io.IOException
import java.io.InputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow

/**
 * Utility class encapsulating the response body in different ways.
 */
public sealed class ResponseBody(
    public val scope: CoroutineScope
) {
    public class FlowResponseBody(public val flow: Flow<ByteArray>, scope: CoroutineScope = CoroutineScope(Dispatchers.Default)) : ResponseBody(scope) {
        /**
         * Reading runs in [scope] rather than the caller's context, so it uses that scope's
         * dispatcher (Dispatchers.Default unless one is passed) and is cancelled with it.
         */
        override suspend fun toByteArray(): ByteArray = scope.async {
            ByteArrays.toByteArray(flow)
        }.await()

        /**
         * The flow is handed out as is; bufferSize is ignored and chunk sizes are whatever the
         * flow emits.
         */
        override fun toFlow(bufferSize: Int): Flow<ByteArray> = flow

        @Throws(IOException::class)
        override fun toInputStream(bufferSize: Int): InputStream = ByteArrays.toInputStream(flow, bufferSize, scope)
    }

    public class ByteStreamResponseBody(public val inputStream: InputStream, scope: CoroutineScope = CoroutineScope(Dispatchers.Default)) : ResponseBody(scope) {
        override suspend fun toByteArray(): ByteArray = scope.async {
            // use closes the stream after reading, also when reading throws.
            inputStream.use { it.readBytes() }
        }.await()

        override fun toFlow(bufferSize: Int): Flow<ByteArray> = ByteArrays.toByteFlow(inputStream, bufferSize, scope.coroutineContext)

        /**
         * An already buffered stream is returned as is, so bufferSize has no effect in that case.
         */
        override fun toInputStream(bufferSize: Int): InputStream = if(inputStream is BufferedInputStream) inputStream else {
            BufferedInputStream(inputStream, bufferSize)
        }
    }

    /**
     * Read the entire response body as a byte array. This invalidates all access via [toInputStream] or [toFlow].
     */
    public abstract suspend fun toByteArray(): ByteArray

    /**
     * Read the response body as a flow of byte arrays, with the maximum array size set to [bufferSize].
     * This invalidates all subsequent calls to [toByteArray], [toFlow], or [toInputStream].
     */
    public abstract fun toFlow(bufferSize: Int): Flow<ByteArray>

    /**
     * Read the entire response body as an [InputStream] with the given [bufferSize].
     * This invalidates all subsequent calls to [toByteArray], [toFlow], or [toInputStream].
     */
    @Throws(IOException::class)
    public abstract fun toInputStream(bufferSize: Int): InputStream
}
