package app.player

/**
 * Forwards each session state to the view model's collector until the scope is cancelled.
 */
public suspend fun ConfigCollectingCoroutine(viewModel: PlayerViewModel) {
    gd.K_2.g(viewModel.authRepository.sessionStates).collect(PlayerViewModelCollector(viewModel, 0))
}
