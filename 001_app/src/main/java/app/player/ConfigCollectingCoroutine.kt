/*
 * Collects the auth repository's session states, skipping consecutive equal ones, and hands each
 * to a PlayerStateCollector until the flow ends or the caller is cancelled.
 */
package app.player

import kotlinx.coroutines.flow.distinctUntilChanged

public suspend fun ConfigCollectingCoroutine(viewModel: PlayerViewModel) {
    viewModel.authRepository.sessionStates.distinctUntilChanged().collect(PlayerStateCollector(viewModel, 0))
}
