/*
 * Copies each session state the auth repository emits into sessionState, suspending as long as the
 * flow runs.
 */
package app.hub

import app.chat.ClerkAuthRepository

internal suspend fun IxleLorViewModel.collectCurrentUser() {
    gd.K_2.g((authRepository as ClerkAuthRepository).sessionStates).collect {
        sessionState.value = it
    }
}
