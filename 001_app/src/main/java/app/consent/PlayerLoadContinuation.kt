/*
 * Wraps the view model repository's fetchDetails call for one id as a suspend function object that
 * returns its Result.
 */
package app.consent

import kotlinx.coroutines.CoroutineScope

class PlayerLoadContinuation(
    private val viewModel: FavoritesViewModel,
    private val teamId: String
) : suspend (CoroutineScope) -> Result<Any?> {

    override suspend fun invoke(scope: CoroutineScope): Result<Any?> =
        viewModel.favoritesRepository.fetchDetails(teamId)
}
