package com.valsafen.android.internal.network.http

import com.valsafen.android.api.network.http.CompleteHTTPResponse
import com.valsafen.android.api.network.http.InterceptableHTTPRequest
import com.valsafen.android.api.network.http.RequestMediaType
import com.valsafen.android.api.network.http.RequestSubType
import com.valsafen.android.api.network.http.RequestType
import com.valsafen.android.api.network.http.ResponseType
import java.net.URL

/**
 * An [InterceptableHTTPRequest] implementation which permits modifications until it is [locked]
 * after which point it is forbidden to modify any of the request properties.
 *
 * @param method the HTTP method
 * @param url the full destination URL
 * @param headers the HTTP headers as a map of key-to-string
 * @param body the HTTP body if applicable
 * @param type the specific [RequestType]
 * @param subType the specific [RequestSubType]
 * @param mediaType the specific [RequestMediaType]
 * @param responseType the specific [ResponseType] for the result of this request
 */
public class InterceptableHTTPRequestImpl(
    method: String,
    url: URL,
    headers: Map<String, String>,
    body: ByteArray? = null,
    override val type: RequestType = RequestType.UNKNOWN,
    override val subType: RequestSubType = RequestSubType.UNKNOWN,
    override val mediaType: RequestMediaType = RequestMediaType.UNKNOWN,
    override val responseType: ResponseType = ResponseType.UNKNOWN,
    connectTimeout: Int = 30_000,
    readTimeout: Int = 30_000
) : InterceptableHTTPRequest {
    /**
     * Set only by finish and never reset; from then on every setter and respondWith throws.
     */
    private var locked = false
    /**
     * Stays null unless respondWith was called; whatever it holds is passed on in finish.
     */
    private var response: CompleteHTTPResponse? = null

    private fun checkNotLocked() {
        if (locked) {
            throw IllegalStateException("Cannot modify request after request interceptor has returned")
        }
    }

    override var method: String = method
        set (value) {
            checkNotLocked()
            field = value
        }

    override var url: URL = url
        set (value) {
            checkNotLocked()
            field = value
        }
    override var headers: Map<String, String> = headers
        set (value) {
            checkNotLocked()
            field = value
        }
    override var body: ByteArray? = body
        set (value) {
            checkNotLocked()
            field = value
        }

    override var connectTimeout: Int = connectTimeout
        set (value) {
            checkNotLocked()
            field = value
        }

    override var readTimeout: Int = readTimeout
        set (value) {
            checkNotLocked()
            field = value
        }

    /**
     * A later call replaces an earlier response; only the last one is passed on.
     */
    override fun respondWith(response: CompleteHTTPResponse) {
        checkNotLocked()
        this.response = response
    }

    /**
     * May run only once. Locking happens before the values are handed to request.update, so
     * nothing can change them after that point; a second call throws IllegalStateException.
     */
    internal fun finish(request: AbstractHTTPRequest) {
        if (locked) {
            throw IllegalStateException("Request has already been consumed")
        }
        this.locked = true
        request.update(this.method, this.url, this.headers, this.body, this.response, this.connectTimeout, this.readTimeout)
    }
}
