/*
 * Follows or unfollows one team through the stream repository, depending on whether it is
 * currently a favorite. It then publishes the snapshot state with that team's flag inverted and
 * the team loading marker cleared, and tracks the matching event. On any exception it logs and
 * republishes the snapshot with only the loading marker cleared.
 */
package app.player

import android.util.Log
import analytics.events.FavoriteTeamAdded
import analytics.events.FavoriteTeamRemoved
import app.model.Team

internal class ToggleTeamFavorite constructor(private val favorite: Boolean, private val viewModel: PlayerViewModel, private val teamId: String, private val state: SuccessState2, private val team: Team, private val teamKey: String) {
    suspend fun run() {
        val targetState = viewModel.loadingState
        try {
            val streamRepository = viewModel.streamRepository
            if (favorite) {
                streamRepository.removeChannel(teamId)
            } else {
                streamRepository.selectChannel(teamId)
            }
            val updatedTeams = state.teams.map { existingTeam ->
                if (existingTeam.id == teamId) existingTeam.withFollowed(!favorite) else existingTeam
            }
            targetState.value = state.copy(teams = updatedTeams, teamLoadingId = null)
            // The event carries the team object's own id and name, with teamKey sent as the league
            // level.
            val event = if (favorite) FavoriteTeamRemoved(teamId = team.id, teamName = team.name, leagueLevel = teamKey) else FavoriteTeamAdded(teamId = team.id, teamName = team.name, leagueLevel = teamKey)
            viewModel.analyticsTracker.track(event)
        } catch (e: Exception) {
            Log.e("PlayerViewModel", "Failed to toggle team favorite", e)
            targetState.value = state.copy(teamLoadingId = null)
        }
    }

}
