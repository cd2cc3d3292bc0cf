/*
 * Follows the given players through the feed repository. It then publishes a success state in
 * which every player of teamId is marked followed and followAllLoadingTeamId is cleared, and
 * tracks one FavoritePlayerAdded event for each entry in players. On any exception it logs and
 * clears only the loading team id.
 */
package app.player

import android.util.Log
import app.model.BaseballPlayer
import analytics.events.FavoritePlayerAdded

public suspend fun FollowAllPlayersCoroutine(viewModel: PlayerViewModel, playerIds: ArrayList<String>, state: SuccessState2, players: List<BaseballPlayer>, teamId: String) {
    val loadingState = viewModel.loadingState
    try {
        viewModel.feedRepository.followPlayers(playerIds)
        // Mark every player of the followed team as followed
        val playersByTeam = state.playersByTeam.mapValues { (team, teamPlayers) ->
            if (team == teamId) teamPlayers.map { it.withFollowed(true) } else teamPlayers
        }
        // The new state is copied from the state argument, not from the current loadingState
        // value, so any change made to it in the meantime is replaced.
        loadingState.value = state.copy(playersByTeam = playersByTeam, followAllLoadingTeamId = null)
        val team = state.teams.firstOrNull { it.id == teamId }
        // A team missing from state.teams gives an empty team name in every event.
        val name = team?.name ?: ""
        // Tracking runs inside the try, so an exception here also reaches the catch, which
        // republishes state without the followed marks.
        for (player: BaseballPlayer in players) {
            viewModel.analyticsTracker.track(FavoritePlayerAdded(player.id, player.name, teamId, name, player.leagueLevel))
        }
    }
    catch (e: Exception) {
        Log.e("PlayerViewModel", "Failed to follow all players", e)
        loadingState.value = state.copy(followAllLoadingTeamId = null)
    }
}
