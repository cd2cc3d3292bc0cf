/*
 * Immutable snapshot of playback position and duration, plus optional live-stream timing values.
 */
package app.player

data class BarState(
    val current: Double,
    val duration: Double,
    val liveEdgeFraction: Float? = null,
    val isLiveNoEndTime: Boolean = false,
    val programDurationSec: Double? = null
)
