/*
 * Case-insensitive variants of get, containsKey and remove for maps with string keys; each one
 * falls back to the plain member call when ignoreCase is false.
 */
package com.valsafen.android.internal.util

/**
 * The value for [key]; with [ignoreCase] the first key equal to it ignoring case matches.
 */
internal fun <V> Map<String, V>.get(key: String, ignoreCase: Boolean): V? = MapUtils.get(this, key, ignoreCase)

/**
 * Whether the map has [key], compared ignoring case when [ignoreCase].
 */
internal fun <V> Map<String, V>.containsKey(key: String, ignoreCase: Boolean): Boolean =
    if (ignoreCase) keys.any { it.equals(key, ignoreCase = true) } else containsKey(key)

/**
 * Removes the entries for [key], compared ignoring case when [ignoreCase]; returns the last value
 * removed.
 */
internal fun <V> MutableMap<String, V>.remove(key: String, ignoreCase: Boolean): V? {
    // With ignoreCase, every key that matches ignoring case is removed, such as both "Accept" and
    // "accept", and the value returned is the one met last in iteration order.
    if (!ignoreCase) return remove(key)
    var removed: V? = null
    val iterator = entries.iterator()
    while (iterator.hasNext()) {
        val entry = iterator.next()
        if (entry.key.equals(key, ignoreCase = true)) {
            removed = entry.value
            iterator.remove()
        }
    }
    return removed
}
