/*
 * Mutable request given to interceptors: method, URL, headers, body and both timeouts become var.
 * The classification enums remain as HTTPRequest declares them. respondWith takes a
 * CompleteHTTPResponse, which must carry a whole body as a byte array.
 */
package com.valsafen.android.api.network.http

import java.net.URL

/**
 * A request handed to [HTTPInterceptor.onRequest]: it may be changed, or answered with
 * [respondWith] so that no network request is made, until the interceptor returns.
 */
interface InterceptableHTTPRequest : HTTPRequest {
    override var method: String
    override var url: URL
    override var headers: Map<String, String>
    override var body: ByteArray?
    override var connectTimeout: Int
    override var readTimeout: Int

    fun respondWith(response: CompleteHTTPResponse)
}
