/*
 * Exposes a map only through the read-only Map interface, by delegation.
 */
package com.valsafen.android.internal.util

/**
 * A map that can only be read, backed by [data].
 */
open class ReadOnlyMap<K, V>(val data: Map<K, V>) : Map<K, V> by data {
    /**
     * Delegation covers only Map's members, so toString is forwarded by hand.
     */
    override fun toString(): String = data.toString()
}
