package app.auth2

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

/**
 * Waits briefly, then requests focus, ignoring any failure.
 *
 * @param focusRequester The focus requester to use
 */
suspend fun requestFocusAfterDelay(focusRequester: FocusRequester) {
    // Waits 100 ms so the target has a chance to be attached before focus is requested.
    delay(100L)
    runCatching { focusRequester.requestFocus() }
}
