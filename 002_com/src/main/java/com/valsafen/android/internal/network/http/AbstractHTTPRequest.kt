/*
 * Models one HTTP exchange: open() runs on a scope from the given dispatcher, passes the request
 * through interceptors, takes its response from one stored via update() or else from the
 * subclass's performRequest(), and then passes that response through the same interceptors.
 * Subclasses supply the transport plus close(cause) and abort(). update() and open() share the
 * mutable request fields and the stored response.
 */
package com.valsafen.android.internal.network.http

import com.valsafen.android.api.network.http.CompleteHTTPResponse
import com.valsafen.android.api.network.http.HTTPInterceptor
import com.valsafen.android.api.network.http.HTTPRequest
import com.valsafen.android.api.network.http.RequestMediaType
import com.valsafen.android.api.network.http.RequestSubType
import com.valsafen.android.api.network.http.RequestType
import com.valsafen.android.api.network.http.ResponseType

import com.valsafen.android.internal.util.Logger2

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

import java.io.ByteArrayInputStream
import java.net.URL

abstract class AbstractHTTPRequest internal constructor(override var method: String,
                                                        override var url: URL,
                                                        override var headers: Map<String, String>,
                                                        override var body: ByteArray?,
                                                        override val type: RequestType = RequestType.UNKNOWN,
                                                        override val subType: RequestSubType = RequestSubType.UNKNOWN,
                                                        override val mediaType: RequestMediaType = RequestMediaType.UNKNOWN,
                                                        override val responseType: ResponseType = ResponseType.UNKNOWN,
                                                        override var connectTimeout: Int = 30000,
                                                        override var readTimeout: Int = 30000,
                                                        private val interceptors: List<HTTPInterceptor> = emptyList(),
                                                        dispatcher: CoroutineDispatcher = Dispatchers.IO) : HTTPRequest, AutoCloseable {

    /**
     * Runs the work of open() and backs the byte stream of any response given to update().
     */
    val ioScope = CoroutineScope(dispatcher)

    private var response: HttpResponse? = null

    /**
     * Set on the first open() and never cleared, so a second open() fails its check with
     * IllegalStateException.
     */
    private var opened = false

    override fun close() {
        close(null)
    }

    abstract fun close(cause: String?)

    abstract fun abort()

    suspend fun open(): HttpResponse = ioScope.async {
        check(!opened) { "Request is already opened" }
        opened = true
        if (interceptors.isNotEmpty()) {
            // Interceptors get a separate object built from the current fields, not this request;
            // finish() then receives this request.
            val interception = InterceptableHTTPRequestImpl(method, url, headers, body, type, subType, mediaType, responseType, connectTimeout, readTimeout)
            interceptors.forEach { it.onRequest(interception) }
            interception.finish(this@AbstractHTTPRequest)
            // The logged method, URL and headers are read after finish() has returned.
            if (Logger2.isTagEnabled("THEO_HTTP")) {
                Logger2.dispatchLog(2, "THEO_HTTP", "Opening [$method] connection to [$url] - headers: $headers")
            }
        }
        // A response stored by update() is used in place of the network call.
        val selectedResponse = response ?: performRequest()
        if (interceptors.isEmpty()) {
            return@async selectedResponse
        }
        // Only failures while intercepting the response abort the request
        try {
            // The value of this try block, the result of finish(), becomes the result of open()
            // rather than selectedResponse.
            val intercepted = selectedResponse.toInterceptable()
            interceptors.forEach { it.onResponse(intercepted) }
            intercepted.finish()
        } catch (e: Exception) {
            abort()
            throw e
        }
    }.await()

    abstract suspend fun performRequest(): HttpResponse

    /**
     * Overwrites all request fields. A non-null response is rewrapped with a body streaming from
     * its bytes on ioScope, and open() later returns it without calling performRequest(). A null
     * response clears any stored one.
     */
    fun update(method: String, url: URL, headers: Map<String, String>, body: ByteArray? = null, response: CompleteHTTPResponse? = null, connectTimeout: Int, readTimeout: Int) {
        this.method = method
        this.url = url
        this.headers = headers
        this.body = body
        this.connectTimeout = connectTimeout
        this.readTimeout = readTimeout
        this.response = response?.let {
            HttpResponse(it.request, it.url, it.headers, it.status, it.statusText, ResponseBody.ByteStreamResponseBody(ByteArrayInputStream(it.body), ioScope))
        }
    }
}
