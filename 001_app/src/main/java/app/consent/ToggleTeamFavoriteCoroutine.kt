/*
 * Follows or unfollows a team through removeChannel or selectChannel, chosen by the team's
 * followed flag at call time. The matching team in uiState then gets the opposite flag, and a team
 * added or removed event is tracked.
 */
package app.consent

import analytics.events.FavoriteTeamAdded
import analytics.events.FavoriteTeamRemoved
import android.util.Log
import app.model.Team

/** Follows or unfollows [team], flips its state in the list and tracks the change. */
suspend fun FavoritesViewModel.toggleTeamFavorite(team: Team, teamId: String) {
        val wasFavorite = team.isFollowed

        try {
            if (wasFavorite) {
                teamRepository.removeChannel(teamId)
            } else {
                teamRepository.selectChannel(teamId)
            }

            while (true) {
                val prev = uiState.value
                // Only rows whose id equals teamId flip. With no match, for example after a reload
                // dropped the team, the list is written back unchanged.
                val updatedTeams = prev.teams.map { t ->
                    if (t.id == teamId) t.copy(isFollowed = !wasFavorite) else t
                }
                if (uiState.compareAndSet(prev, prev.copy(teams = updatedTeams))) break
            }

            analyticsTracker.track(
                if (wasFavorite) FavoriteTeamRemoved(team.id, team.name)
                else FavoriteTeamAdded(team.id, team.name)
            )
        } catch (e: Exception) {
            // A failure is logged and clears teamLoadingId.
            Log.e("MyFavoritesVM", "Failed to toggle team favorite", e)
            while (true) { val prev = uiState.value; if (uiState.compareAndSet(prev, prev.copy(teamLoadingId = null))) break }
        }
}
