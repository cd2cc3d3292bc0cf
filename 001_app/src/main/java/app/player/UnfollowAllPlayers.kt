/*
 * Unfollows every player of one team with a single bulk remove request through the profile
 * source's api. It then publishes a state copy marking all of that team's profiles unfollowed and
 * clearing the follow-all loading marker, and sends one removal event per player. Failures,
 * including a failed cast to ProfileSearchSource, are logged and clear only the marker.
 */
package app.player

import android.util.Log
import analytics.events.FavoritePlayerRemoved
import app.chat.ProfileSearchSource
import app.dto.RemoveFavoritePlayersRequest
import app.model.BaseballPlayer

internal class UnfollowAllPlayers constructor(private val viewModel: PlayerViewModel, private val playerIds: ArrayList<String>, private val state: SuccessState2, private val players: List<BaseballPlayer>, private val teamId: String) {
    suspend fun run() {
        val targetState = viewModel.loadingState
        try {
            val userRepository = (viewModel.feedRepository.userProfileRepository as ProfileSearchSource).api
            // An empty id list skips the request, yet the local flags are still cleared and the
            // events still sent.
            if (playerIds.isNotEmpty()) {
                userRepository.removeFavoritePlayers(RemoveFavoritePlayersRequest(playerIds))
            }
            // Every profile of the team is marked, not only those whose ids were sent.
            val updatedPlayersByTeam = state.playersByTeam.mapValues { (tId, profiles) ->
                if (tId == teamId) profiles.map { profile -> profile.withFollowed(false) } else profiles
            }
            targetState.value = state.copy(playersByTeam = updatedPlayersByTeam, followAllLoadingTeamId = null)
            val team = state.teams.find { team -> team.id == teamId }
            val teamName = team?.name ?: ""
            players.forEach { player ->
                viewModel.analyticsTracker.track(FavoritePlayerRemoved(playerId = player.id, playerName = player.name, teamId = teamId, teamName = teamName, leagueLevel = player.leagueLevel))
            }
        } catch (e: Exception) {
            Log.e("PlayerViewModel", "Failed to unfollow all players", e)
            targetState.value = state.copy(followAllLoadingTeamId = null)
        }
    }

}
