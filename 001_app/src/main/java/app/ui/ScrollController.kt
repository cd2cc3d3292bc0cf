/*
 * Wraps one ScrollState: position reads its offset as derived state, and scrollTo jumps there
 * without animation.
 */
package app.ui

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf

/** One scroll axis of the guide's grid, over the [ScrollState] that its scroll modifier reads. */
internal class ScrollController(val state: ScrollState) {
    /** The scroll offset in pixels. */
    val position: State<Int> = derivedStateOf { state.value }

    /**
     * ScrollState clamps offsets outside 0..maxValue.
     */
    suspend fun scrollTo(px: Int) {
        state.scrollTo(px)
    }
}
