/*
 * Serializes values through the SDK's Gson instance and compares or hashes org.json trees by their
 * content. deepEquals and deepHashCode work as a pair: values that are equal under the first give
 * the same code under the second, so both can be used together to key hash-based collections.
 */
package com.valsafen.android.internal.util

import com.valsafen.android.internal.util.gson.JsonConverter
import org.json.JSONArray
import org.json.JSONObject

/**
 * JSON helpers.
 */
object JsonUtils {
    /**
     * The JSON of [value] with every non-ASCII character written as a `\uXXXX` escape.
     */
    @JvmStatic
    fun jsonStringifyAscii(value: Any?): String {
        val json = JsonConverter.toJson(value)
        val result = StringBuilder(json.length)
        for (c in json) {
            if (c.code < 0x80) {
                result.append(c)
            } else {
                result.append(String.format("\\u%04x", c.code))
            }
        }
        return result.toString()
    }

    /**
     * Compares two JSON values structurally; key order does not matter.
     */
    @JvmStatic
    fun deepEquals(a: Any?, b: Any?): Boolean {
        if (a === b) return true
        if (a == null || b == null || a == JSONObject.NULL || b == JSONObject.NULL) return false
        if (a is JSONObject && b is JSONObject) {
            if (a.length() != b.length()) return false
            for (key in a.keys()) {
                if (!b.has(key) || !deepEquals(a.opt(key), b.opt(key))) return false
            }
            return true
        }
        if (a is JSONArray && b is JSONArray) {
            if (a.length() != b.length()) return false
            for (i in 0 until a.length()) {
                if (!deepEquals(a.opt(i), b.opt(i))) return false
            }
            return true
        }
        // Numbers compare by their double value, so 1 and 1.0 are equal; deepHashCode hashes that
        // same double so the two stay consistent.
        if (a is Number && b is Number) return a.toDouble() == b.toDouble()
        return a == b
    }

    /**
     * A hash code consistent with [deepEquals].
     */
    @JvmStatic
    fun deepHashCode(value: Any?): Int = when (value) {
        // Object entries are summed, which ignores key order just as deepEquals does; array
        // entries are folded in order.
        null -> 0
        is JSONObject -> value.keys().asSequence().sumOf { key -> key.hashCode() xor deepHashCode(value.opt(key)) }
        is JSONArray -> (0 until value.length()).fold(1) { hash, i -> 31 * hash + deepHashCode(value.opt(i)) }
        is Number -> value.toDouble().hashCode()
        else -> value.hashCode()
    }
}
