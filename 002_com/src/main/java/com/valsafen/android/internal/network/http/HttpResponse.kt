/*
 * Holds a finished HTTP response whose metadata is fixed at construction and whose body can be
 * taken at most once. Every body getter and toInterceptable take the stored ResponseBody and set
 * the field to null before using it. After that, any further call throws IllegalStateException.
 */
package com.valsafen.android.internal.network.http

import com.valsafen.android.api.network.http.HTTPRequest
import com.valsafen.android.api.network.http.HTTPResponse
import java.io.IOException
import java.io.InputStream
import java.net.URL
import kotlinx.coroutines.flow.Flow

/**
 * [HTTPResponse] implementation providing most property values upfront.
 * The response [body] needs to be fetched separately via the respective getter methods and is only
 * supported for one of those.
 */
public class HttpResponse(
        override val request: HTTPRequest,
        override val url: URL,
        override val headers: Map<String, String>,
        override val status: Int,
        override val statusText: String?,
        body: ResponseBody
) : HTTPResponse {

    /**
     * Null means the body has already been handed out; the constructor always sets a non-null one.
     */
    private var body: ResponseBody? = body

    /**
     * The field is cleared before the suspending read starts, so the body counts as consumed even
     * if the read fails.
     */
    public suspend fun getBody(): ByteArray {
        return this.body?.also { this.body = null }?.toByteArray() ?: throw IllegalStateException("Response body already consumed")
    }

    public fun getBodyAsFlow(bufferSize: Int = HttpHeaderUtils.BUFFER_SIZE): Flow<ByteArray> {
        return this.body?.also { this.body = null }?.toFlow(bufferSize) ?: throw IllegalStateException("Response body already consumed")
    }

    @Throws(IOException::class)
    public fun getBodyAsStream(bufferSize: Int = HttpHeaderUtils.BUFFER_SIZE): InputStream {
        return this.body?.also { this.body = null }?.toInputStream(bufferSize) ?: throw IllegalStateException("Response body already consumed")
    }

    /**
     * The headers are copied into a new mutable map. The body moves to the new object, so this
     * response can no longer give it out.
     */
    public fun toInterceptable(): InterceptableHttpResponse = InterceptableHttpResponse(
        this.request,
        this.url,
        this.headers.toMutableMap(),
        this.status,
        this.statusText,
        this.body?.also { this.body = null } ?: throw IllegalStateException("Response body already consumed")
    )
}
