/*
 * Flips one player's followed status remotely, where favorite is the status before the toggle. It
 * then publishes a copy of the constructor's state snapshot with that player's flag inverted and
 * the player loading marker cleared, and tracks an added or removed event. Because the copy is
 * built from the snapshot, it replaces whatever loadingState held in the meantime.
 */
package app.player

import android.util.Log
import analytics.events.FavoritePlayerAdded
import analytics.events.FavoritePlayerRemoved

internal class ToggleFavorite constructor(private val favorite: Boolean, private val viewModel: PlayerViewModel, private val playerId: String, private val state: SuccessState2) {
    suspend fun run() {
        val targetState = viewModel.loadingState
        try {
            val feedRepository = viewModel.feedRepository
            if (favorite) {
                feedRepository.unfollowPlayer(playerId)
            } else {
                feedRepository.followPlayers(listOf(playerId))
            }
            // Every team list is scanned, so a player listed under several teams is updated in
            // each.
            val updatedPlayersByTeam = state.playersByTeam.mapValues { (_, profiles) ->
                profiles.map { profile ->
                    if (profile.id == playerId) profile.withFollowed(!favorite) else profile
                }
            }
            targetState.value = state.copy(playersByTeam = updatedPlayersByTeam, playerLoadingId = null)
            // Takes the first team holding the player from the unmodified snapshot; only the
            // profile's id, name and league level are read from it.
            val playerNamesById = state.playersByTeam.firstNotNullOfOrNull { (teamId, profiles) ->
                val findextraPlayerName = profiles.find { it.id == playerId }
                if (findextraPlayerName != null) teamId to findextraPlayerName else null
            }
            val teamId = playerNamesById?.first
            val profile = playerNamesById?.second
            val teamNamesById = state.teams.firstOrNull { it.id == teamId }
            // An id that is absent from every team skips tracking, even though the remote call has
            // already been made.
            if (profile != null) {
                val teamId = teamNamesById?.id ?: ""
                val teamName = teamNamesById?.name ?: ""
                val event = if (favorite) FavoritePlayerRemoved(profile.id, profile.name, teamId, teamName, profile.leagueLevel) else FavoritePlayerAdded(profile.id, profile.name, teamId, teamName, profile.leagueLevel)
                viewModel.analyticsTracker.track(event)
            }
        } catch (e: Exception) {
            Log.e("PlayerViewModel", "Failed to toggle player favorite", e)
            targetState.value = state.copy(playerLoadingId = null)
        }
    }

}
