/*
 * Read-only response head. CompleteHTTPResponse adds a body, and InterceptableHTTPResponse makes
 * every head field except request writable.
 */
package com.valsafen.android.api.network.http

import java.net.URL

/**
 * The status line and headers of the response to [request].
 */
interface HTTPResponse {
    val request: HTTPRequest
    val url: URL
    val headers: Map<String, String>
    val status: Int
    val statusText: String?
}
