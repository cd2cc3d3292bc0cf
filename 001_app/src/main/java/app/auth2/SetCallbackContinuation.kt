package app.auth2

import analytics.events.SignInEmailInput

/**
 * Stores the callback on the view model and records a sign-in event for the given choice.
 *
 * @param callback
 * @param choice
 */
suspend fun AuthViewModel.setCallback(callback: () -> Unit, choice: String) {
    // Stored before the event is recorded, so it is set even if recording fails.
    this.callback = callback
    val event = SignInEmailInput(choice)
    analytics.track(event)
}
