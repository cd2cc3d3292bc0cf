/*
 * Suspending transform: it receives the body bytes and returns the bytes to use instead.
 */
package com.valsafen.android.api.network.http

/**
 * Transforms a whole response body.
 */
interface BodyInterceptor {
    suspend fun onBody(body: ByteArray): ByteArray
}
