/*
 * Flips a player's followed state. The repository call is chosen by the passed player's flag, the
 * matching row in uiState is updated and an added or removed analytics event is sent. Any
 * exception is logged and clears playerLoadingId.
 */
package app.consent

import analytics.events.FavoritePlayerAdded
import analytics.events.FavoritePlayerRemoved
import android.util.Log
import app.model.BaseballPlayer

/** Follows or unfollows [player], flips its state in the list and tracks the change. */
suspend fun FavoritesViewModel.togglePlayerFavorite(player: BaseballPlayer, playerId: String) {
        // Captured once so that the call, the list update and the event all agree, even if uiState
        // changes meanwhile.
        val wasFavorite = player.isFollowed

        try {
            if (wasFavorite) {
                playerRepository.unfollowPlayer(playerId)
            } else {
                playerRepository.followPlayers(listOf(playerId))
            }

            // Retries until the map over the latest list is written with no concurrent change in
            // between.
            while (true) {
                val prev = uiState.value
                val updatedPlayers = prev.players.map { p ->
                    if (p.id == playerId) p.copy(isFollowed = !wasFavorite) else p
                }
                if (uiState.compareAndSet(prev, prev.copy(players = updatedPlayers))) break
            }

            val screenStr = ""
            val section = ""
            analyticsTracker.track(
                if (wasFavorite) FavoritePlayerRemoved(player.id, player.name, screenStr, section, null)
                else FavoritePlayerAdded(player.id, player.name, screenStr, section, null)
            )
        } catch (e: Exception) {
            Log.e("MyFavoritesVM", "Failed to toggle player favorite", e)
            while (true) { val prev = uiState.value; if (uiState.compareAndSet(prev, prev.copy(playerLoadingId = null))) break }
        }
}
