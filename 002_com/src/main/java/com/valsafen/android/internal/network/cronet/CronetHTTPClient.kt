/*
 * Provides a Cronet-backed HTTPClient. The companion serves as the provider: it lazily creates and
 * caches one client from the application context, and it reports whether a usable Cronet provider
 * is installed. Each client builds one QUIC-enabled CronetEngine at construction and hands it,
 * with the IO dispatcher, to every CronetHTTPRequest it creates.
 */
package com.valsafen.android.internal.network.cronet

import android.content.Context

import com.valsafen.android.api.network.http.HTTPInterceptor
import com.valsafen.android.api.network.http.RequestMediaType
import com.valsafen.android.api.network.http.RequestSubType
import com.valsafen.android.api.network.http.RequestType
import com.valsafen.android.api.network.http.ResponseType
import com.valsafen.android.internal.network.http.HTTPClient

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

import java.net.URL

import org.chromium.net.CronetEngine
import org.chromium.net.CronetProvider

internal class CronetHTTPClient(context: Context) : HTTPClient {
    companion object : HTTPClient.Provider {
        /**
         * Set on the first getSharedInstance call and reused afterwards, so contexts passed on
         * later calls are ignored.
         */
        private var instance: CronetHTTPClient? = null

        override fun getSharedInstance(context: Context): HTTPClient = instance
                ?: CronetHTTPClient(context.applicationContext)
                        .also { instance = it }

        fun isAvailable(context: Context): Boolean {
            try {
                // Probing the class by name first makes a missing Cronet library return false
                // instead of failing at the CronetProvider call below.
                Class.forName("org.chromium.net.CronetProvider")
            } catch (e: ClassNotFoundException) {
                return false
            }

            val providers = CronetProvider.getAllProviders(context)
            if (providers.isEmpty()) {
                return false
            }

            for (provider in providers) {
                // Only an enabled provider other than the fallback counts. For example, a list
                // holding just the fallback provider, or only disabled providers, ends with false.
                if (provider.name != "Fallback-Cronet-Provider" && provider.isEnabled) {
                    // An enabled provider other than the fallback one is present
                    return true
                }
            }

            return false
        }
    }

    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
    private val cronetEngine: CronetEngine

    init {
        val builder = CronetEngine.Builder(context)
        builder.enableQuic(true)
        cronetEngine = builder.build()
    }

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
    ): CronetHTTPRequest {
        // Every request from this client shares its single engine and the IO dispatcher.
        return CronetHTTPRequest(cronetEngine, dispatcher, method, url, headers, body, type, subType, mediaType, responseType, connectTimeout, readTimeout, interceptors)
    }
}
