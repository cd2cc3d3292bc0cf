/*
 * Advances a scrub position every 50 ms at a speed set by the multiplier, writing each step back
 * into the scrub state. It runs until that state turns inactive or forward scrubbing reaches the
 * end. At the end it commits the position, resets the scrub state and reports the change. It also
 * calls onFinished if playback is paused, then hands off to restartJob.
 */
package app.player

import androidx.compose.runtime.MutableState
import app.math.Indices
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Moves the scrub position every 50 ms while scrubbing is active.
private suspend fun PlaybackTrackingCoroutine(
    onPositionChanged: (Double) -> Unit,
    onFinished: () -> Unit,
    playbackStateFlow: MutableState<ScrubBarState>,
    overlayStateFlow: MutableState<ValsaFenOverlayUiState>,
    positionFlow: MutableState<Double?>,
    isLiveNoEndTime: Boolean,
    scope: CoroutineScope,
    startSurface: MutableState<Surface?>,
    startProgram: MutableState<PlayProgram?>,
) {
    while (true) {
        val state = playbackStateFlow.value
        if (!state.active) break

        if (state.multiplier > 0 && state.direction != 0) {
            val ratePerTick: Double = when (state.multiplier) {
                2 -> 60.0; 4 -> 120.0; 8 -> 240.0; 16 -> 480.0; else -> 0.0
            }
            // Multiplier 4 scrubbing forward gives 120 × 0.05 × 1 = 6 seconds per tick; an
            // unlisted multiplier moves nothing.
            val delta = ratePerTick * (50.0 / 1000.0) * state.direction
            val duration = overlayStateFlow.value.durationSec
            val newPos = Indices.clamp(state.positionSec + delta, 0.0, duration)

            playbackStateFlow.value = state.copy(positionSec = newPos)

            // The duration > 0 check keeps a zero duration from ending at once, since there the
            // clamp pins the position at 0, which already counts as reaching the end.
            if (state.direction > 0 && newPos >= duration && duration > 0) {
                positionFlow.value = newPos
                playbackStateFlow.value = ScrubBarState()
                onPositionChanged(newPos)
                if (!overlayStateFlow.value.isPlaying) onFinished()
                restartJob(isLiveNoEndTime, scope, startSurface, startProgram, playbackStateFlow)
                break
            }
        }

        delay(50)
    }
}
