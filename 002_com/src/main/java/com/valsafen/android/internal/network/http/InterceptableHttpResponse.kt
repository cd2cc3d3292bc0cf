/*
 * Wraps a received response so interceptors can change its URL, headers, status and body until
 * finish() locks it and turns it into a plain HttpResponse. Each property setter and both
 * interceptor registration methods call checkNotLocked first. onBody and onChunk do not read the
 * body right away. Each one wraps the current body flow in a new lazy flow, so interceptors run in
 * the order they were registered, and only when the finished response's body is collected. If no
 * interceptor was registered, finish() passes the original body through unchanged.
 */
package com.valsafen.android.internal.network.http

import com.valsafen.android.api.network.http.BodyInterceptor
import com.valsafen.android.api.network.http.ChunkInterceptor
import com.valsafen.android.api.network.http.HTTPRequest
import com.valsafen.android.api.network.http.InterceptableHTTPResponse
import com.valsafen.android.internal.util.ByteArrays
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import java.net.URL

class InterceptableHttpResponse(
    override val request: HTTPRequest,
    url: URL,
    headers: Map<String, String>,
    status: Int,
    statusText: String?,
    private val body: ResponseBody
) : InterceptableHTTPResponse {

    /**
     * Only finish() sets this flag. Once it is set, every setter and every interceptor
     * registration throws.
     */
    private var locked: Boolean = false
    /**
     * This stays null until the first onBody or onChunk call. Its being null is what tells
     * finish() to keep the original body.
     */
    private var bodyFlow: Flow<ByteArray>? = null

    fun checkNotLocked() {
        if (locked) {
            throw IllegalStateException("Cannot modify response after response interceptor has returned")
        }
    }

    override var url: URL = url
        @Throws(IllegalStateException::class)
        set(value) {
            checkNotLocked()
            field = value
        }

    override var headers: Map<String, String> = headers
        @Throws(IllegalStateException::class)
        set(value) {
            checkNotLocked()
            field = value
        }

    override var status: Int = status
        @Throws(IllegalStateException::class)
        set(value) {
            checkNotLocked()
            field = value
        }

    override var statusText: String? = statusText
        @Throws(IllegalStateException::class)
        set(value) {
            checkNotLocked()
            field = value
        }

    @Throws(IllegalStateException::class)
    internal fun finish(): HttpResponse {
        // finish() may run only once. A second call fails here before it can build a second
        // response.
        check(!locked) { "Response has already been consumed" }
        locked = true
        return HttpResponse(
            request,
            url,
            headers,
            status,
            statusText,
            bodyFlow?.let {
                // The new body reuses the original body's scope, so collecting the intercepted
                // flow runs in the same scope as the original body.
                ResponseBody.FlowResponseBody(
                    flow = it,
                    scope = body.scope
                )
            } ?: body
        )
    }

    @Throws(IllegalStateException::class)
    override fun onBody(bodyInterceptor: BodyInterceptor) {
        checkNotLocked()
        // The flow built by earlier interceptors is reused. Only the first registration converts
        // the original body with toFlow(65536).
        val body = this.bodyFlow ?: this.body.toFlow(65536)
            .also { this.bodyFlow = it }
        // The body interceptor receives the whole body at once and its result is emitted as a single chunk.
        bodyFlow = flow {
            emit(bodyInterceptor.onBody(ByteArrays.toByteArray(body)))
        }
    }

    @Throws(IllegalStateException::class)
    override fun onChunk(chunkInterceptor: ChunkInterceptor) {
        checkNotLocked()
        val body = this.bodyFlow ?: this.body.toFlow(65536)
            .also { this.bodyFlow = it }
        // map is lazy, so onChunk runs once per chunk, and only when the body is collected after
        // finish(). After onBody, it runs once on that single chunk.
        bodyFlow = body.map { chunkInterceptor.onChunk(it) }
    }

}
