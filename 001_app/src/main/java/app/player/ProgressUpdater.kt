/*
 * Runs until its coroutine is cancelled. Every 250 ms it reads position, duration, buffering and
 * play state from source and writes them into stateHolder as a copy of the current
 * ValsaFenOverlayUiState. Each pass first picks one of four progress layouts: a playable item, a
 * seek range with a positive content duration, a seek range alone, or plain content. It then
 * smooths the shown time by advancing the last measured position with wall-clock time while
 * playing, and takes a fresh measurement only when needed.
 */
package app.player

import androidx.compose.runtime.MutableState
import app.model.ContentItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Polls the player every 250 ms and publishes the progress bar state. */
class ProgressUpdater(
    val source: PlaybackController2,
    val currentItem: ContentItem?,
    val stateHolder: MutableState<ValsaFenOverlayUiState>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Last measured position and when it was taken, used to advance the time smoothly while playing
        var lastValue: Double? = null
        var lastTime = 0L
        var lastPlaying = false
        while (true) {
            val isSuppressed = source.isBuffering
            val isPlaying = source.isPlaying
            val seekRange = getSeekRange(currentItem)
            val contentDuration = source.getContentDuration()
            // This needs both a seek range and a positive content duration, and the flag is
            // published whichever branch below is taken.
            val hasDvrWindow = seekRange != null && contentDuration > 0.0
            val bar: BarState = if (isPlayable(currentItem)) {
                val rawDuration = source.getContentDuration()
                // Negative durations and positions are clamped to 0, and the live edge sits at the
                // end whenever the duration is positive.
                val duration = if (rawDuration < 0.0) 0.0 else rawDuration
                val current = source.getCurrentPosition()
                val safeCurrent = if (current < 0.0) 0.0 else current
                BarState(
                    current = safeCurrent,
                    duration = duration,
                    liveEdgeFraction = if (duration > 0.0) 1.0f else null,
                    isLiveNoEndTime = true,
                    programDurationSec = null
                )
            } else if (seekRange != null && hasDvrWindow) {
                val start = seekRange.first
                val end = seekRange.second
                // The seek range bounds are compared with System.currentTimeMillis, so they are
                // milliseconds, and they are divided into seconds here.
                val windowDuration = (end - start) / 1000.0
                val windowCurrent =
                    ((System.currentTimeMillis() - start) / 1000.0).coerceIn(0.0, windowDuration)
                val distance = contentDuration - source.getCurrentPosition()
                val behindLive = if (distance < 0.0) 0.0 else distance
                // For example, an 1800 s window opened 600 s ago, with content duration 500 and
                // position 440, is 60 s behind live. That gives current 540 and a live edge at
                // 600/1800, about 0.33.
                val current = windowCurrent - behindLive
                val safeCurrent = if (current < 0.0) 0.0 else current
                val liveEdge = (windowCurrent / windowDuration).toFloat().coerceIn(0.0f, 1.0f)
                BarState(
                    current = safeCurrent,
                    duration = windowDuration,
                    liveEdgeFraction = liveEdge,
                    programDurationSec = windowDuration
                )
            } else if (seekRange != null) {
                val start = seekRange.first
                val end = seekRange.second
                // Without a positive content duration the position is the wall-clock time into the
                // window and is not taken from source at all.
                val windowDuration = (end - start) / 1000.0
                val windowCurrent =
                    ((System.currentTimeMillis() - start) / 1000.0).coerceIn(0.0, windowDuration)
                BarState(
                    current = windowCurrent,
                    duration = windowDuration,
                    programDurationSec = windowDuration
                )
            } else {
                val duration = source.getContentDuration()
                val trackable = currentItem?.isLive == true || currentItem?.isAiring == true
                val liveEdge = if (trackable && duration > 0.0) 1.0f else null
                val current = source.getCurrentPosition()
                // The program duration is kept only when duration is finite and positive; infinity
                // and NaN both fail the abs check.
                val program =
                    if (Math.abs(duration) <= Double.MAX_VALUE && duration > 0.0) duration else null
                BarState(
                    current = current,
                    duration = duration,
                    liveEdgeFraction = liveEdge,
                    programDurationSec = program
                )
            }

            val now = System.currentTimeMillis()
            val measured = bar.current
            val previous = lastValue
            // While paused the estimate stays at the last anchor. While playing it adds the
            // seconds passed since the anchor was taken.
            val estimated = if (previous == null) {
                measured
            } else if (!isPlaying) {
                previous
            } else {
                previous + (now - lastTime) / 1000.0
            }
            // A new anchor is taken on the first pass, when play state flips, or when the estimate
            // drifts more than 10 s from the reading. For example, an anchor of 100 s while
            // playing gives 100.25 after 250 ms, so a reading of 100.2 still shows 100.25, but a
            // reading of 115 resets to 115.
            val next = if (lastValue == null || lastPlaying != isPlaying ||
                Math.abs(measured - estimated) > 10.0
            ) {
                lastValue = measured
                lastTime = now
                lastPlaying = isPlaying
                measured
            } else {
                estimated
            }

            val current = stateHolder.value
            stateHolder.value = current.copy(
                isLoading = isSuppressed,
                isPlaying = isPlaying,
                currentTimeSec = next,
                durationSec = bar.duration,
                hasDvrWindow = hasDvrWindow,
                liveEdgeFraction = bar.liveEdgeFraction,
                isLiveNoEndTime = bar.isLiveNoEndTime,
                programDurationSec = bar.programDurationSec
            )
            // Suspending here is where cancellation of the calling coroutine ends the loop.
            delay(250L)
        }
    }
}
