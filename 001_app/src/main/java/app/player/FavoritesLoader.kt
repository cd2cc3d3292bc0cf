/*
 * Marks a game's home and away teams as followed or not and publishes that to the view model's
 * loadingState. invoke sets a loading value, queries favoritesUseCase with the league and both
 * numeric team ids, then replaces loading with a loaded or an error value.
 */
package app.player

import android.util.Log
import app.model.ContentItem
import app.model.Team

/**
 * Loads whether the home and away teams of a game are favorites and publishes the result
 * to the view model's favorites state.
 */
class FavoritesLoader(
    private val viewModel: PlayerViewModel,
    private val leagueKey: String,
    private val homeTeamId: Long,
    private val awayTeamId: Long,
    private val homeTeamKey: String,
    private val item: ContentItem,
    private val awayTeamKey: String,
) {
    suspend operator fun invoke() {
        viewModel.loadingState.value = FavoritesLoading
        try {
            // Any Exception thrown here or below lands in the catch block, so loadingState does
            // not stay at loading.
            val result = viewModel.favoritesUseCase(leagueKey, homeTeamId, awayTeamId)
            val set = result.ids
            // Followed status is looked up by the numeric ids, while each Team carries the string
            // key as its id.
            val teams = listOf(
                Team(
                    id = homeTeamKey,
                    name = item.homeTeamShortName ?: "Home",
                    logoUrl = item.homeTeamLogoUrl,
                    isFollowed = set.contains(homeTeamId),
                ),
                Team(
                    id = awayTeamKey,
                    name = item.awayTeamShortName ?: "Away",
                    logoUrl = item.awayTeamLogoUrl,
                    isFollowed = set.contains(awayTeamId),
                ),
            )
            viewModel.loadingState.value = FavoritesLoaded(teams, result.map, null, null, null)
        } catch (e: Exception) {
            Log.e("PlayerViewModel", "Failed to load favorites", e)
            val message = e.message ?: "Failed to load favorites"
            viewModel.loadingState.value = FavoritesError(message)
        }
    }
}
