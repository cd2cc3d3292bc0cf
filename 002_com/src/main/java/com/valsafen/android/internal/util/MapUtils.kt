/*
 * Case-insensitive lookup and removal by value for maps; the map extension get delegates here.
 */
package com.valsafen.android.internal.util

/**
 * Map helpers.
 */
object MapUtils {
    /**
     * The value for [key]; with [ignoreCase] the first key equal to it ignoring case matches.
     */
    @JvmStatic
    fun <V> get(map: Map<String, V>, key: String, ignoreCase: Boolean): V? {
        if (!ignoreCase) return map[key]
        // The exact key is tried first, so it wins over other case variants; otherwise the first
        // match in iteration order is taken.
        map[key]?.let { return it }
        return map.entries.firstOrNull { it.key.equals(key, ignoreCase = true) }?.value
    }

    /**
     * Removes every entry whose value is [value].
     */
    @JvmStatic
    fun <K, V> removeIfValue(map: MutableMap<K, V>, value: V) {
        map.entries.removeAll { it.value == value }
    }
}
