package app.auth2

import kotlinx.coroutines.delay

/**
 * Calls [onDismiss] three seconds after a toast message is shown.
 *
 * @param state The current login state
 * @param onDismiss Called once the delay has passed
 */
suspend fun dismissToastAfterDelay(state: LoginUiState, onDismiss: () -> Unit) {
    // With no toast showing, returns at once and never calls onDismiss.
    if (state.toastMessage != null) {
        delay(3000L)
        onDismiss()
    }
}
