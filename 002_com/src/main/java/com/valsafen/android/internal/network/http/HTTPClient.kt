/*
 * Contract for obtaining HTTP clients and building request objects. A request from request() is
 * not yet performed, so the caller opens it once and closes it.
 */
package com.valsafen.android.internal.network.http

import android.content.Context

import com.valsafen.android.api.network.http.HTTPInterceptor
import com.valsafen.android.api.network.http.RequestMediaType
import com.valsafen.android.api.network.http.RequestSubType
import com.valsafen.android.api.network.http.RequestType
import com.valsafen.android.api.network.http.ResponseType

import java.net.URL

/**
 * Factory interface for creating [HTTPRequest]s
 */
interface HTTPClient {

    interface Provider {

        /**
         * Returns the shared client for the given Context.
         */
        fun getSharedInstance(context: Context): HTTPClient
    }

    /**
     * Defaults mirror those of the AbstractHTTPRequest constructor.
     */
    fun request(method: String, url: URL, headers: Map<String, String>, body: ByteArray? = null, type: RequestType = RequestType.UNKNOWN, subType: RequestSubType = RequestSubType.UNKNOWN, mediaType: RequestMediaType = RequestMediaType.UNKNOWN, responseType: ResponseType = ResponseType.UNKNOWN, connectTimeout: Int = 30000, readTimeout: Int = 30000, interceptors: List<HTTPInterceptor> = emptyList()): AbstractHTTPRequest
}
