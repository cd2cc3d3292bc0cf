package com.valsafen.android.api.network.http

import java.net.URL

/**
 * A response with its whole body, used to answer an intercepted request.
 */
class CompleteHTTPResponse(
    override val request: HTTPRequest,
    override val url: URL,
    override val headers: Map<String, String>,
    override val status: Int,
    override val statusText: String?,
    val body: ByteArray,
) : HTTPResponse
