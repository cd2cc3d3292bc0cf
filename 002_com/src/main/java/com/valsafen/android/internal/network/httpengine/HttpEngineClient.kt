/*
 * Provides one shared HttpEngine client with QUIC enabled. For each request call, it hands that
 * engine, an IO dispatcher and all the caller's request settings to a new HttpEngineRequest. The
 * companion acts as the HTTPClient.Provider and creates the client on first use.
 */
package com.valsafen.android.internal.network.httpengine

import android.content.Context
import android.net.http.HttpEngine
import com.valsafen.android.api.network.http.HTTPInterceptor
import com.valsafen.android.api.network.http.RequestMediaType
import com.valsafen.android.api.network.http.RequestSubType
import com.valsafen.android.api.network.http.RequestType
import com.valsafen.android.api.network.http.ResponseType
import com.valsafen.android.internal.network.http.HTTPClient
import kotlinx.coroutines.Dispatchers
import java.net.URL

class HttpEngineClient(context: Context) : HTTPClient {

    /**
     * Every request receives this same IO dispatcher.
     */
    private val dispatcher = Dispatchers.IO
    private val httpEngine: HttpEngine = HttpEngine.Builder(context).apply {
        setEnableQuic(true)
    }.build()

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
    ): HttpEngineRequest {
        // All arguments pass through unchanged. The only things this client adds are the shared
        // engine and the dispatcher.
        return HttpEngineRequest(
            httpEngine, dispatcher, method, url, headers, body, type, subType, mediaType, responseType, connectTimeout, readTimeout, interceptors
        )
    }

    companion object : HTTPClient.Provider {

        /**
         * This holds the single client created by the first getSharedInstance call. Later calls
         * return it, whatever context they pass.
         */
        private var instance: HttpEngineClient? = null

        override fun getSharedInstance(context: Context): HTTPClient {
            return instance
                ?: run {
                    // The client is built from the application context, not the caller's context,
                    // because the cached instance lives as long as the companion.
                    val applicationContext = context.applicationContext
                    val client = HttpEngineClient(applicationContext)
                    this.instance = client
                    client
                }
        }
    }
}
