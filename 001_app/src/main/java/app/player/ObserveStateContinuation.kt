/*
 * Merges the player's tracking state with the auth session states. After each distinct change of
 * either, itemState is replaced with a PlayerItemState that carries only the signed-in flag.
 */
package app.player

import app.chat.ClerkAuthRepository
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

internal suspend fun PlayerViewModel.observeState() {
    // combine emits only once both flows have produced at least one value.
    combine(
        playerState.map { it?.currentTrackingState }.distinctUntilChanged(),
        (authRepository as ClerkAuthRepository).sessionStates.distinctUntilChanged(),
    ) { trackingState, sessionState ->
        val isBlocked = (trackingState?.isBlocked ?: false)
        val loggedIn = sessionState.isUserSession
        Triple(isBlocked, false, loggedIn)
    }
        .collectLatest { (blocked, requestedAccess, loggedIn) ->
            itemState.value = PlayerItemState(isUserSignedIn = loggedIn)
        }
}
