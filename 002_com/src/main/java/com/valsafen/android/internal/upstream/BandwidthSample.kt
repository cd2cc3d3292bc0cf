/*
 * Holds a bitrate with its weight, printed under the label Sample.
 */
package com.valsafen.android.internal.upstream

internal data class BandwidthSample(val bitRate: Long, val weight: Int) {
    override fun toString(): String {
        return "Sample(bitRate=$bitRate, weight=$weight)"
    }
}
