/*
 * Sends focus to the playback or request target according to the screen. preserveFocus is held
 * false for the 500 ms after the request.
 */
package app.consent

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

/** Clears [preserveFocus], moves focus by [currentScreen] and sets it again after 500 ms. */
suspend fun scheduleFocusDelay(
    currentScreen: ConnectingStatus?,
    preservePlaybackFocus: FocusRequester,
    requestFocus: FocusRequester,
    preserveFocus: MutableState<Boolean>,
) {
        preserveFocus.value = false

        val target = if (currentScreen == ConnectingStatus.PRIVACY_POLICY) {
            preservePlaybackFocus
        } else {
            requestFocus
        }

        target.requestFocus()
        // If the calling coroutine is cancelled during this delay, preserveFocus stays false.
        kotlinx.coroutines.delay(500)
        preserveFocus.value = true
}
