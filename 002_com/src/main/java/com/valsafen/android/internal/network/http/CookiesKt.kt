/*
 * Thin wrappers around a java.net.CookieHandler that read a Cookie header for a request and store
 * cookies from response headers, logging and swallowing any handler exception.
 */
package com.valsafen.android.internal.network.http

import android.util.Log

import com.valsafen.android.internal.util.MapUtils

import java.net.CookieHandler
import java.net.URI

internal fun getCookieHeader(cookieHandler: CookieHandler, uri: URI, headers: Map<String, List<String>>): String? {
    val cookies = try {
        cookieHandler.get(uri, headers)
    } catch (e: Exception) {
        Log.w("THEO_HTTP", "Failed to read cookies from CookieHandler", e)
        mapOf<String, List<String>>()
    }
    // Joins every Cookie value with "; " and drops the trailing separator, so [a=1, b=2] gives
    // "a=1; b=2". No Cookie entry yields null.
    return MapUtils.get(cookies, "Cookie", true)?.let { list ->
        buildString {
            list.forEach {
                append(it)
                append("; ")
            }
        }.dropLast(2)
    }
}

internal fun storeCookiesFromHeaders(cookieHandler: CookieHandler, uri: URI, headers: Map<String, List<String>>) {
    try {
        cookieHandler.put(uri, headers)
    } catch (e: Exception) {
        Log.w("THEO_HTTP", "Failed to store cookies in CookieHandler", e)
    }
}
