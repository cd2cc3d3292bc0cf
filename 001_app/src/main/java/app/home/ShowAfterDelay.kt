package app.home

import X.a0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Sets the state to true after 300 ms. */
class ShowAfterDelay(
    @JvmField val visibleState: a0_2,
) {
    /**
     * The scope argument is ignored; if the coroutine is cancelled during the delay, the state
     * stays false.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        delay(300L)
        visibleState.setValue(true)
    }
}
