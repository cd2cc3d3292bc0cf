/*
 * Picks one of three HTTP back ends from the options and forwards every request to that back end's
 * shared instance. The client is chosen at construction. It is chosen again only when options is
 * assigned a value unequal to the current one, so request always goes to the client picked by the
 * latest distinct options.
 */
package com.valsafen.android.internal.network

import android.os.ext.SdkExtensions

import android.content.Context
import android.os.Build

import com.valsafen.android.api.network.http.HTTPInterceptor
import com.valsafen.android.api.network.http.RequestMediaType
import com.valsafen.android.api.network.http.RequestSubType
import com.valsafen.android.api.network.http.RequestType
import com.valsafen.android.api.network.http.ResponseType
import com.valsafen.android.internal.network.cronet.CronetHTTPClient
import com.valsafen.android.internal.network.http.AbstractHTTPRequest
import com.valsafen.android.internal.network.http.ConfigurableHTTPClient
import com.valsafen.android.internal.network.http.HTTPClient
import com.valsafen.android.internal.network.httpengine.HttpEngineClient
import com.valsafen.android.internal.network.urlconnection.URLConnectionHTTPClient
import com.valsafen.android.internal.util.Logger2

import java.net.URL

class ConfigurableHTTPClientImpl @JvmOverloads constructor(
    private val context: Context,
    options: ConfigurableHTTPClient.Options = ConfigurableHTTPClient.Options(),
) : ConfigurableHTTPClient {

    override var options: ConfigurableHTTPClient.Options = options
        set(options) {
            // Assigning options equal to the current ones keeps the existing client and skips
            // provider selection and its logging.
            if (field != options) {
                field = options
                client = selectProvider(options).getSharedInstance(context)
            }
        }

    /**
     * Initialized straight from the constructor argument, because the options setter does not run
     * for the initial value.
     */
    private var client: HTTPClient = selectProvider(options).getSharedInstance(context)

    fun selectProvider(options: ConfigurableHTTPClient.Options): HTTPClient.Provider {
        // Checks run in order. HttpEngine is used when useHttpEngine is set, SDK_INT is at least R
        // and the S extension level is at least 7. Otherwise Cronet is used when useHttpEngine is
        // set and a usable provider exists. Otherwise URLConnection is used. The SDK_INT test
        // short-circuits first, so getExtensionVersion, which needs R, is only reached on R or
        // later. With useHttpEngine false the result is always URLConnection.
        if (options.useHttpEngine && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && SdkExtensions.getExtensionVersion(Build.VERSION_CODES.S) >= 7) {
            if (Logger2.isTagEnabled("THEO_HTTP")) {
                Logger2.dispatchLog(2, "THEO_HTTP", "Using HttpEngine")
            }
            return HttpEngineClient
        } else if (options.useHttpEngine && CronetHTTPClient.isAvailable(context)) {
            if (Logger2.isTagEnabled("THEO_HTTP")) {
                Logger2.dispatchLog(2, "THEO_HTTP", "Using CronetEngine")
            }
            return CronetHTTPClient
        } else {
            if (Logger2.isTagEnabled("THEO_HTTP")) {
                Logger2.dispatchLog(2, "THEO_HTTP", "Using URLConnection")
            }
            return URLConnectionHTTPClient
        }
    }

    /**
     * @suppress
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
            interceptors: List<HTTPInterceptor>,
    ): AbstractHTTPRequest {
        return client.request(method, url, headers, body, type, subType, mediaType, responseType, connectTimeout, readTimeout, interceptors)
    }
}
