/*
 * When enabled, waits briefly and then requests focus according to mode: the first mode uses the
 * single focusRequester, the second the entry of focusRequesters for position.
 */
package app.player

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import app.follow.FollowMode
import kotlinx.coroutines.delay

class PlaybackModeSync(
    private val focusRequester: FocusRequester,
    private val availableIndices: Set<Int>,
    private val focusRequesters: List<Any?>,
    private val enabled: MutableState<Boolean>,
    private val mode: MutableState<FollowMode>,
    private val position: MutableIntState,
) {
    suspend operator fun invoke() {
        if (!enabled.value) {
            return
        }
        delay(16L)
        when (mode.value.ordinal) {
            0 -> focusRequester.requestFocus()
            1 -> {
                // The chosen index is clamped to the list, so with two requesters a fallback of 2
                // becomes 1. An empty list makes coerceIn throw, and a non-FocusRequester entry
                // fails the cast.
                val intState = position
                // Falls back to index 2 when the current position is not an available index.
                val index: Int = if (availableIndices.contains(intState.intValue)) intState.intValue else 2
                (focusRequesters[index.coerceIn(0, focusRequesters.lastIndex)] as FocusRequester).requestFocus()
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
