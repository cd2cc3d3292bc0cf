package app.player

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import kotlin.math.abs

// Clears the pending value once the duration is within one unit of it, or after a timeout if unchanged
class ClearStaleValueCoroutine(
    val `$duration`: ValsaFenOverlayUiState,
    val `$pendingTarget`: MutableState<Double?>
) {
    suspend operator fun invoke() {
        val snapshot = `$pendingTarget`.value
        if (snapshot == null) {
            return
        }
        // Within one second of the duration the pending value clears at once; e.g. duration 120.4
        // and pending 120.0 clears.
        if (abs(`$duration`.durationSec - snapshot) <= 1.0) {
            `$pendingTarget`.value = null
            return
        }
        delay(2000L)
        val current = `$pendingTarget`.value
        // Clears only if the value is unchanged after two seconds, so a newer pending target set
        // meanwhile survives.
        if (current != null && current == snapshot) {
            `$pendingTarget`.value = null
        }
    }
}
