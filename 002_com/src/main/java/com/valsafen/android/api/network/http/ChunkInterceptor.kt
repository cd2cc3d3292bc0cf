/*
 * Suspending transform applied per chunk, returning the bytes that replace that chunk.
 */
package com.valsafen.android.api.network.http

/**
 * Transforms a response body chunk by chunk.
 */
interface ChunkInterceptor {
    suspend fun onChunk(chunk: ByteArray): ByteArray
}
