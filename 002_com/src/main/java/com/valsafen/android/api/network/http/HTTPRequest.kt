/*
 * Read-only view of a request: method, URL, headers, an optional body, classification enums and
 * two integer timeouts. InterceptableHTTPRequest makes the method, URL, headers, body and timeouts
 * writable, while type, subType, mediaType and responseType stay read-only.
 */
package com.valsafen.android.api.network.http

import java.net.URL

/**
 * An HTTP request made by the player; [type], [subType] and [mediaType] tell what it fetches.
 */
interface HTTPRequest {
    val method: String
    val url: URL
    val headers: Map<String, String>
    val body: ByteArray?
    val type: RequestType
    val subType: RequestSubType
    val mediaType: RequestMediaType
    val responseType: ResponseType
    val connectTimeout: Int
    val readTimeout: Int
}
