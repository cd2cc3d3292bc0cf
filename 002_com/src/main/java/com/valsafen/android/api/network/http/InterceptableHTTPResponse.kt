/*
 * Mutable response given to interceptors: URL, headers, status and statusText can be reassigned,
 * while request stays read-only. The body is not a property here. It is reached only by handing a
 * BodyInterceptor to onBody or a ChunkInterceptor to onChunk.
 */
package com.valsafen.android.api.network.http

import java.net.URL

/**
 * A response handed to [HTTPInterceptor.onResponse]: its status and headers may be changed and its
 * body transformed, until the interceptor returns.
 */
interface InterceptableHTTPResponse : HTTPResponse {
    override var url: URL
    override var headers: Map<String, String>
    override var status: Int
    override var statusText: String?

    /**
     * Replaces the body with what [bodyInterceptor] makes of the whole body.
     */
    fun onBody(bodyInterceptor: BodyInterceptor)

    /**
     * Replaces each chunk of the body with what [chunkInterceptor] makes of it.
     */
    fun onChunk(chunkInterceptor: ChunkInterceptor)
}
