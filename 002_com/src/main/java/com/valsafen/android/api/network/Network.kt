/*
 * Registry of HTTPInterceptor objects; removeHTTPInterceptor takes an interceptor that was
 * previously added.
 */
package com.valsafen.android.api.network

import com.valsafen.android.api.network.http.HTTPInterceptor

/**
 * The player's networking, to which HTTP interceptors can be added.
 */
interface Network {
    fun addHTTPInterceptor(interceptor: HTTPInterceptor)

    fun removeHTTPInterceptor(interceptor: HTTPInterceptor)
}
