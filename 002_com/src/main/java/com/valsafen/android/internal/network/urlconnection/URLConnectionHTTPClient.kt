/*
 * Creates HTTP requests backed by HttpURLConnection. request only packages its arguments into a
 * URLConnectionHTTPRequest, and no network I/O happens until that request is performed. The
 * companion acts as the HTTPClient provider and hands out one lazily built shared client.
 */
package com.valsafen.android.internal.network.urlconnection

import android.content.Context
import com.valsafen.android.api.network.http.HTTPInterceptor
import com.valsafen.android.api.network.http.RequestMediaType
import com.valsafen.android.api.network.http.RequestSubType
import com.valsafen.android.api.network.http.RequestType
import com.valsafen.android.api.network.http.ResponseType
import com.valsafen.android.internal.network.http.ConfigurableHTTPClient
import com.valsafen.android.internal.network.http.HTTPClient
import java.net.URL

internal class URLConnectionHTTPClient : ConfigurableHTTPClient {

    /**
     * The setter drops every assigned value, so options always stays the default Options()
     * instance.
     */
    override var options: ConfigurableHTTPClient.Options = ConfigurableHTTPClient.Options()
        set(value) {
            // Not used
        }

    /**
     * No dispatcher is passed, so the built request uses its default, Dispatchers.IO.
     */
    override fun request(
        method: String,
        url: URL,
        headers: Map<String, String>,
        body: ByteArray?,
        type: RequestType,
        subType: RequestSubType,
        mediaType: RequestMediaType,
        responseType: ResponseType,
        connectTimeout: Int,
        readTimeout: Int,
        interceptors: List<HTTPInterceptor>
    ): URLConnectionHTTPRequest = URLConnectionHTTPRequest(
        method = method,
        url = url,
        headers = headers,
        body = body,
        type = type,
        subType = subType,
        mediaType = mediaType,
        responseType = responseType,
        connectTimeout = connectTimeout,
        readTimeout = readTimeout,
        interceptors = interceptors
    )

    internal companion object : HTTPClient.Provider {
        // Built on first access and then reused; getSharedInstance ignores its context and returns
        // this, while create() makes separate instances.
        val instance: URLConnectionHTTPClient by lazy { create() }

        fun create(): URLConnectionHTTPClient {
            return URLConnectionHTTPClient()
        }

        override fun getSharedInstance(context: Context): HTTPClient {
            return instance
        }
    }
}
