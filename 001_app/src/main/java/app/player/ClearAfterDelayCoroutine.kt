/*
 * Waits ten seconds, then sets the pending flag to false, whatever happened meanwhile.
 */
package app.player

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

class ClearAfterDelayCoroutine(
    val pendingState: MutableState<Boolean>
) {
    suspend operator fun invoke() {
        delay(10000L)
        pendingState.value = false
    }
}
