/*
 * Wraps a FocusRequester so that a coroutine can request focus after a 100 ms pause.
 */
package app.consent

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

class DelayedPageAction(
    val store: FocusRequester
) {
    // Waits briefly, then requests focus
    suspend operator fun invoke() {
        delay(100L)
        store.requestFocus()
    }
}
