/*
 * Turns a header map such as HttpURLConnection.getHeaderFields() into one string per header name,
 * keeping the order of the input.
 */
package com.valsafen.android.internal.network.http

/**
 * Joins multi-valued headers with "," into a mutable map; the entry without a name (the status
 * line of HttpURLConnection) is dropped.
 */
internal fun Map<String?, List<String>>.flattenHttpHeaders(): MutableMap<String, String> {
    val result = LinkedHashMap<String, String>(size)
    for ((name, values) in this) {
        if (name != null) {
            // For example, the values ["a", "b"] become "a,b".
            result[name] = values.joinToString(",")
        }
    }
    return result
}
