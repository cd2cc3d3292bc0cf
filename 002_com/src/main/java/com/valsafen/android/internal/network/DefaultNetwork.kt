/*
 * Implements Network by keeping a thread-safe list of HTTP interceptors and creating requests
 * through a ConfigurableHTTPClient whose options follow the current configuration. Each request
 * receives a copy of the interceptor list taken when it is created.
 */
package com.valsafen.android.internal.network

import com.valsafen.android.api.network.Network
import com.valsafen.android.api.network.http.HTTPInterceptor
import com.valsafen.android.api.network.http.RequestMediaType
import com.valsafen.android.api.network.http.RequestSubType
import com.valsafen.android.api.network.http.RequestType
import com.valsafen.android.api.network.http.ResponseType
import com.valsafen.android.api.player.NetworkConfiguration
import com.valsafen.android.internal.network.http.AbstractHTTPRequest
import com.valsafen.android.internal.network.http.ConfigurableHTTPClient
import com.valsafen.android.internal.network.urlconnection.URLConnectionHTTPClient

import java.net.URL
import java.util.concurrent.CopyOnWriteArrayList

class DefaultNetwork(
    configuration: NetworkConfiguration? = null,
    private val client: ConfigurableHTTPClient = URLConnectionHTTPClient.instance,
) : Network {

    /**
     * Copy-on-write list, so adding or removing interceptors while a request is copying the list
     * does not throw.
     */
    private val interceptors: CopyOnWriteArrayList<HTTPInterceptor> = CopyOnWriteArrayList()

    var configuration: NetworkConfiguration? = null
        set(configuration) {
            field = configuration
            // A null configuration yields useHttpEngine = true, so constructing with no
            // configuration still asks the client for the HttpEngine path.
            client.options = ConfigurableHTTPClient.Options(useHttpEngine = configuration?.useHttpEngine ?: true)
        }

    init {
        // Goes through the setter so the client options follow the initial configuration
        this.configuration = configuration
    }

    override fun addHTTPInterceptor(interceptor: HTTPInterceptor) {
        // Duplicates are allowed, so the same interceptor added twice is stored twice.
        interceptors.add(interceptor)
    }

    fun createInterceptableRequest(
            method: String,
            url: URL,
            headers: Map<String, String>,
            body: ByteArray? = null,
            type: RequestType = RequestType.UNKNOWN,
            subType: RequestSubType = RequestSubType.UNKNOWN,
            mediaType: RequestMediaType = RequestMediaType.UNKNOWN,
            responseType: ResponseType = ResponseType.UNKNOWN,
            connectTimeout: Int = 30000,
            readTimeout: Int = 30000,
    ): AbstractHTTPRequest {
        // Passes a fresh copy, so interceptors added or removed after this call do not change the
        // list given to the returned request. Both timeouts default to 30000 when not given.
        return client.request(
                method, url, headers, body, type, subType, mediaType, responseType, connectTimeout, readTimeout, CopyOnWriteArrayList(interceptors)
        )
    }

    override fun removeHTTPInterceptor(interceptor: HTTPInterceptor) {
        // Removes only the first matching entry, so an interceptor added twice needs two removals.
        interceptors.remove(interceptor)
    }
}
