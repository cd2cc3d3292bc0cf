package com.valsafen.android.internal.theolive.cmcd

import com.valsafen.android.internal.player.ContentPlayer
import kotlin.math.roundToInt

/**
 * Returns milliseconds left in the buffered range holding the playhead, e.g. time 10s in range
 * 5–12s gives 2000.0.
 */
internal fun calculateRemainingBuffer(player: ContentPlayer): Double {
    val currentTime = player.currentTime

    // Find the range in which the playhead is located
    val currentBuffer =
        player.buffered.find { it.start <= currentTime && currentTime <= it.end }

    return if(currentBuffer != null) {
        ((currentBuffer.end - currentTime) * 1000).toDouble()
    } else {
        // Return 0 as we are not in a buffer at the moment
        0.0
    }
}
/**
 * Rounds to the nearest hundred.
 */
internal fun Double.hectoRound(): Int = (this / 100).roundToInt() * 100

@JvmName("hectoRoundValue")
internal fun hectoRound(value: Double): Int = value.hectoRound()
