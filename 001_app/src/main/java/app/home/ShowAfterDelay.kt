package app.home

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Sets the state to true after 300 ms. */
class ShowAfterDelay(
    @JvmField val visibleState: MutableState<Boolean>,
) {
    /**
     * The scope argument is ignored; if the coroutine is cancelled during the delay, the state
     * stays false.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        delay(300L)
        visibleState.value = true
    }
}
