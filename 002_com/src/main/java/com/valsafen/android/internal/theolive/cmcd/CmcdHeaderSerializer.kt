/*
 * Builds one CMCD header value from a key map: nulls are dropped, true booleans become the bare
 * key, strings are quoted, other values are printed plainly, then the pieces are sorted and
 * comma-joined.
 */
package com.valsafen.android.internal.theolive.cmcd

internal fun Map.Entry<String, Any?>.serializeHeaderValue() =
    when (value) {
        is Boolean -> when (value == true) {
            true -> key // No value needed, it already is true when this method is executed
            else -> "$key=false"
        }
        is String -> "$key=\"$value\""
        else -> "$key=$value"
    }

/**
 * Example: {su=true, bl=1200, ltc=null} gives bl=1200,su.
 */
internal fun Map<String, Any?>.serializeNonNullHeaderValues() = this
    .filterValues { it != null }
    .map { it.serializeHeaderValue() }
    .let { it.sorted() }
    .joinToString(",")

@JvmName("serializeNonNullHeaderValuesOf")
internal fun serializeNonNullHeaderValues(values: Map<String, Any?>) = values.serializeNonNullHeaderValues()
