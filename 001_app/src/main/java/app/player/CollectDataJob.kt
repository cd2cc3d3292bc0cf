/*
 * Collects a flow derived from the auth repository's session state with a kind-0 StateCollector,
 * which keeps the controller's Mux metadata user id in step.
 */
package app.player

import app.chat.ClerkAuthRepository
import kotlinx.coroutines.CoroutineScope

class CollectDataJob(
    val source: PlayerViewModel,
    val holder: PlaybackController2,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val repo = source.authRepository as ClerkAuthRepository
        gd.K_2.g(repo.sessionState).collect(StateCollector(holder, 0))
    }
}
