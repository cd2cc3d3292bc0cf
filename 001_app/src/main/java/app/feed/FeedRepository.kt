package app.feed

import app.chat.ProfileSearchSource
import app.dto.AddFavoritePlayersRequest
import app.dto.RemoveFavoritePlayersRequest
import app.network.api.ChatApi

/** The signed-in user's followed players: follow and unfollow through the backend. */
class FeedRepository(
    val api: ChatApi,
    val userProfileRepository: ProfileSearchSource,
) {
    suspend fun followPlayers(playerIds: List<String>) {
        api.addFavoritePlayers(AddFavoritePlayersRequest(playerIds))
    }

    suspend fun unfollowPlayer(playerId: String) {
        api.removeFavoritePlayers(RemoveFavoritePlayersRequest(listOf(playerId)))
    }
}
