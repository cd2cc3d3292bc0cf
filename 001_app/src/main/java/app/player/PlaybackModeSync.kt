package app.player

import kotlinx.coroutines.delay

class PlaybackModeSync(
    private val focusRequester: q0.w_2,
    private val availableIndices: sb.i_2,
    private val focusRequesters: List<Any?>,
    private val enabled: X.a0_2<Boolean>,
    private val mode: X.a0_2<FocusMode>,
    private val position: X.Z_2,
) {
    suspend operator fun invoke() {
        if (!enabled.value) {
            return
        }
        // Waits about one 16 ms frame before requesting focus, presumably so the targets are
        // attached.
        delay(16L)
        when (mode.value.ordinal) {
            0 -> q0.w_2.a(focusRequester)
            1 -> {
                val intState = position as X.h0_2
                // Falls back to index 2 when the current position is not an available index.
                val index: Int = if (availableIndices.a.containsKey(intState.h())) intState.h() else 2
                // Clamped so a fallback of 2 cannot overrun a shorter list; with two requesters it
                // picks index 1.
                q0.w_2.a(focusRequesters[index.coerceIn(0, focusRequesters.lastIndex)] as q0.w_2)
            }
            else -> throw K4.e_2(0)
        }
    }
}
