/*
 * Both hooks are suspending and default to doing nothing, so implementers override only the one
 * they need.
 */
package com.valsafen.android.api.network.http

/**
 * Sees every request the player makes and its response, and may change them.
 */
interface HTTPInterceptor {
    suspend fun onRequest(request: InterceptableHTTPRequest) {}

    suspend fun onResponse(response: InterceptableHTTPResponse) {}
}
