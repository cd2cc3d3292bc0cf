/*
 * Moves focus to one of three requesters by screen status. preserveFocus is held false for the 500
 * ms after the request.
 */
package app.consent

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

/** Clears [preserveFocus], moves focus by [currentScreen] and sets it again after 500 ms. */
suspend fun scheduleFocusRequest(
    currentScreen: ConnectingStatus?,
    primaryAction: FocusRequester,
    save: FocusRequester,
    restore: FocusRequester,
    preserveFocus: MutableState<Boolean>,
) {
        preserveFocus.value = false

        // A null status, or any status other than the two listed, falls through to restore.
        val target = when (currentScreen) {
            ConnectingStatus.PRIVACY_POLICY -> primaryAction
            ConnectingStatus.TERMS_AND_CONDITIONS -> save
            else -> restore
        }

        target.requestFocus()
        kotlinx.coroutines.delay(500)
        preserveFocus.value = true
}
