/*
 * Drives the player overlay's timing and focus helpers: an auto-hide timer for the controls, and a
 * hold-to-seek loop that moves a scrub position every 50 ms. Both keep their running job in a
 * state holder owned by the caller, and each cancels the previous job before starting a new one.
 * Both read the shared ScrubBarState: the hide timer does not hide the controls while a scrub is
 * active, and a scrub that reaches the end restarts the hide timer. The two small action classes
 * move focus between requesters.
 */
package app.player

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** How long the overlay controls stay on screen after the last key press when auto-hide is on. */
private const val CONTROLS_AUTO_HIDE_MS = 5_000L

/** Seconds the continuous seek moves per second of holding, by speed multiplier. */
private fun scrubRatePerSecond(multiplier: Int): Double = when (multiplier) {
    // The rate doubles with each multiplier step; at 4x, one 50 ms tick moves 120 × 0.05 = 6
    // seconds. Any other multiplier, such as 0 or 3, gives no movement.
    2 -> 60.0
    4 -> 120.0
    8 -> 240.0
    16 -> 480.0
    else -> 0.0
}

/** Builds a scrub-bar state with named fields. */
internal fun scrubBarState(
    active: Boolean = false,
    direction: Int = 0,
    multiplier: Int = 0,
    positionSec: Double = 0.0,
): ScrubBarState = ScrubBarState(active, direction, multiplier, positionSec)

/** Copies a scrub-bar state with some fields replaced; active is kept, as in [ScrubBarState.copy]. */
internal fun ScrubBarState.copy(
    direction: Int = this.direction,
    multiplier: Int = this.multiplier,
    positionSec: Double = this.positionSec,
): ScrubBarState = ScrubBarState(active, direction, multiplier, positionSec)

/**
 * Restarts the timer that hides the overlay controls. [visible] tells whether the controls hide by
 * themselves; [progressVisible] holds the pending hide job and [interactionState] the scrub
 * gesture, which keeps the controls shown while it runs.
 */
internal fun showControlsTemporarily(
    visible: Boolean,
    scope: CoroutineScope,
    showControls: MutableState<Boolean>,
    progressVisible: MutableState<*>,
    interactionState: MutableState<*>,
) {
    // The old job is cancelled and cleared first, so only the newest call's timer can hide the
    // controls. With auto-hide off, the holder stays null.
    @Suppress("UNCHECKED_CAST")
    val hideJob = progressVisible as MutableState<Any?>
    (hideJob.value as? Job)?.cancel()
    hideJob.value = null
    if (!visible) return
    hideJob.value = scope.launch {
        delay(CONTROLS_AUTO_HIDE_MS)
        // The check runs after the delay, so a scrub started during the five seconds keeps the
        // controls shown. Nothing here hides them later; the next call restarts the timer.
        if ((interactionState.value as? ScrubBarState)?.active != true) {
            showControls.value = false
        }
    }
}

/** Stops a running hold-to-seek gesture without seeking: the job is cancelled and the gesture reset. */
internal fun cancelPendingJob(seekGestureState: MutableState<ScrubBarState>, seekJobState: MutableState<Job?>) {
    // Resetting to a fresh ScrubBarState also clears active, so the seek loop would end at its
    // next check even without the cancel.
    seekJobState.value?.cancel()
    seekJobState.value = null
    seekGestureState.value = ScrubBarState()
}

/** Upper bound of the seekable range in seconds: the known duration. */
internal fun computeProgressFraction(durationState: MutableState<Double>): Double = durationState.value

/**
 * Runs the hold-to-seek gesture: every 50 ms the gesture position moves by its speed in its
 * direction, within 0..duration. Reaching the end while moving forward commits the seek there.
 */
internal fun launchJob(
    scope: CoroutineScope,
    seekJobState: MutableState<Job?>,
    onSeekTo: (Double) -> Unit,
    onTogglePlayPause: () -> Unit,
    seekGestureState: MutableState<ScrubBarState>,
    durationState: MutableState<Double>,
    seekPosition: MutableState<Double>,
    autoHideEnabled: Boolean,
    controlsVisible: MutableState<Boolean>,
    hideJobState: MutableState<Any?>,
) {
    // Only one seek loop runs at a time; starting a new one cancels the job held in seekJobState.
    seekJobState.value?.cancel()
    seekJobState.value = scope.launch {
        while (true) {
            val state = seekGestureState.value
            // The loop ends as soon as the gesture is no longer active, for example once
            // cancelPendingJob has reset it.
            if (!state.active) break
            if (state.multiplier > 0 && state.direction != 0) {
                // For example, multiplier 8 with direction -1 gives 240 × 0.05 × -1 = -12 seconds
                // per tick.
                val delta = scrubRatePerSecond(state.multiplier) * (50.0 / 1000.0) * state.direction
                val duration = computeProgressFraction(durationState)
                // maxOf keeps the upper bound at 0 or above, so an unknown or negative duration
                // clamps the position to 0 instead of making coerceIn throw on an inverted range.
                val newPos = (state.positionSec + delta).coerceIn(0.0, maxOf(duration, 0.0))
                seekGestureState.value = state.copy(positionSec = newPos)
                // Only forward motion with a known positive duration commits a seek. Rewinding to
                // 0 just holds there until the gesture ends.
                if (state.direction > 0 && newPos >= duration && duration > 0) {
                    seekPosition.value = newPos
                    // The gesture is reset before onSeekTo and before the hide timer starts, so
                    // that timer finds it inactive when it checks.
                    seekGestureState.value = ScrubBarState()
                    onSeekTo(newPos)
                    showControlsTemporarily(autoHideEnabled, scope, controlsVisible, hideJobState, seekGestureState)
                    break
                }
            }
            // A gesture with multiplier 0 or direction 0 still ticks every 50 ms without moving,
            // until it turns inactive.
            delay(50)
        }
    }
}

/** Remembers which icon of the top row has focus. */
internal fun setFocusedIconIndex(focusIndex: MutableIntState, index: Int) {
    focusIndex.intValue = index
}

/** Moves focus to the icon at the given index of the top row. */
class IconFocusAction(private val focusableIcons: List<FocusRequester>, private val kind: Int) : (Int) -> Unit {
    override fun invoke(index: Int) {
        // An index outside the list is ignored through getOrNull.
        focusableIcons.getOrNull(index)?.requestFocus()
    }
}

/** Gives focus back to the player surface after the controls were hidden. */
class FocusRestoreAction(private val first: FocusRequester, private val second: FocusRequester) : () -> Unit {
    override fun invoke() {
        // The two requesters are asked in turn, and the second request is the last one made.
        first.requestFocus()
        second.requestFocus()
    }
}

/** Position of the seek slider, in seconds. */
data class SliderConfig(val currentPosition: Double)
