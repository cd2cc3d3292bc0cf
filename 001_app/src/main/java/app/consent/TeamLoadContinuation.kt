/*
 * Wraps the view model repository's fetchItems call for one id as a suspend function object that
 * returns its Result.
 */
package app.consent

import kotlinx.coroutines.CoroutineScope

class TeamLoadContinuation(
    private val viewModel: FavoritesViewModel,
    private val teamId: String
) : suspend (CoroutineScope) -> Result<Any?> {

    override suspend fun invoke(scope: CoroutineScope): Result<Any?> =
        viewModel.favoritesRepository.fetchItems(teamId)
}
