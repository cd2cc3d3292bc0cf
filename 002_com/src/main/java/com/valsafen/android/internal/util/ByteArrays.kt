/*
 * Moves bytes between three forms. toByteArray gathers a flow of chunks into one array, and
 * toByteFlow turns a stream into a flow of chunks read on a given context. toInputStream feeds a
 * flow into a pipe and returns the pipe's reading end. The flow from toByteFlow reads nothing
 * until it is collected, while toInputStream starts collecting at once in the given scope.
 */
package com.valsafen.android.internal.util

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.PipedInputStream
import java.io.PipedOutputStream
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * Conversions between byte flows, streams and arrays.
 */
object ByteArrays {
    /**
     * Collects the whole flow into one array.
     */
    @JvmStatic
    suspend fun toByteArray(flow: Flow<ByteArray>): ByteArray {
        val output = ByteArrayOutputStream()
        flow.collect { output.write(it) }
        return output.toByteArray()
    }

    /**
     * Reads [inputStream] in chunks of at most [bufferSize] bytes on [context]; the stream is closed
     * when the flow completes or fails.
     */
    @JvmStatic
    fun toByteFlow(inputStream: InputStream, bufferSize: Int, context: CoroutineContext): Flow<ByteArray> = flow {
        // use closes the stream when the loop ends, throws, or the collector is cancelled.
        inputStream.use { stream ->
            val buffer = ByteArray(bufferSize)
            while (true) {
                val read = stream.read(buffer)
                // read returns -1 at the end of the stream.
                if (read < 0) break
                // copyOf gives each chunk its own array, because the next read refills the buffer.
                // A read of 0 bytes emits nothing.
                if (read > 0) emit(buffer.copyOf(read))
            }
        }
    }.flowOn(context)

    /**
     * A stream of the bytes of [flow], collected in [scope] as the stream is read.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun toInputStream(flow: Flow<ByteArray>, bufferSize: Int, scope: CoroutineScope): InputStream {
        val input = PipedInputStream(bufferSize)
        // Connecting the pipe here means it is ready before the writer coroutine starts.
        val output = PipedOutputStream(input)
        scope.launch {
            // use closes the writing end when collection ends or fails, so the reader then sees
            // the end of the stream. Writes wait while bufferSize bytes are unread.
            output.use { out -> flow.collect { out.write(it) } }
        }
        return input
    }
}
