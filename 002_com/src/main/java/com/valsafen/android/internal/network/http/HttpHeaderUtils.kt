package com.valsafen.android.internal.network.http

import com.valsafen.android.internal.util.MapUtils

/**
 * Utility class for dealing with HTTP headers.
 */
public object HttpHeaderUtils {

    /**
     * Maximum number of redirects in a row.
     */
    public const val MAX_NUMBER_OF_REDIRECTIONS: Int = 20

    /**
     * The buffer size used internally for I/O.
     */
    public const val BUFFER_SIZE: Int = 64 * 1024 // 64kb buffer

    /**
     * Try and convert the given map of http headers to a map of lists of string. The result can be used in, e.g.
     * [java.net.HttpURLConnection]
     */
    @JvmStatic
    public fun unflattenHttpHeaders(headers: Map<String, String>): Map<String, List<String>> = headers.mapValuesTo(LinkedHashMap(headers.size)) { listOf(it.value) }

    /**
     * Try and convert the given map of lists of string to a map of strings.
     */
    @JvmStatic
    public fun flattenHttpHeaders(headersWithLists: Map<String, List<String>>): MutableMap<String, String> = headersWithLists.mapValuesTo(LinkedHashMap(headersWithLists.size)) { it.value.joinToString(",") }

    /**
     * Check if the 'Content-Encoding' header (case-insensitive) is present and is different from 'identity'.
     */
    @JvmStatic
    public fun isCompressed(headers: Map<String, String>): Boolean = MapUtils.get(headers, "Content-Encoding", true)?.let { !it.equals("identity", ignoreCase = true) }
            ?: false
}
