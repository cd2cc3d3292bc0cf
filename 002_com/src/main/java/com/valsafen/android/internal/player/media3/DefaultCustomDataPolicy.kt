/*
 * Supplies a CMCD request config that allows every key, adds no custom data, and asks for no
 * maximum throughput.
 */
package com.valsafen.android.internal.player.media3

import androidx.media3.exoplayer.upstream.CmcdConfiguration

import com.google.common.collect.ImmutableListMultimap

class DefaultCustomDataPolicy : CmcdConfiguration.RequestConfig {
    override fun isKeyAllowed(key: String): Boolean {
        return true
    }

    override fun getCustomData(): ImmutableListMultimap<String, String> {
        return ImmutableListMultimap.of()
    }

    /**
     * Returns the same value for every index.
     */
    override fun getRequestedMaximumThroughputKbps(index: Int): Int {
        // No requested maximum throughput (unset).
        return -Int.MAX_VALUE
    }
}
