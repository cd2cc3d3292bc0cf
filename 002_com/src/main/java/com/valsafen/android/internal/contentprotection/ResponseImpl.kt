package com.valsafen.android.internal.contentprotection

import com.valsafen.android.api.contentprotection.Request
import com.valsafen.android.api.contentprotection.Response

/**
 * A response of a content protection server, to [request].
 */
internal class ResponseImpl(
    override val request: Request,
    override val url: String,
    override val status: Int,
    override val statusText: String,
    override val headers: Map<String, String>,
    override val body: ByteArray,
) : Response
