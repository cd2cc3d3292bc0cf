package app.chat

import app.network.api.ChatApi
import app.model.BaseballPlayer
import app.model.Team

/**
 * Maps the user's favorite players and teams into selectable models. Both fetches wrap every
 * exception, including API errors, in a failed Result.
 */
class ProfileSearchSource(
    val api: ChatApi,
    val userProfileRepository: ProfileRepository,
) {
    suspend fun getFavoritePlayers(userId: String): Result<List<BaseballPlayer>> = runCatching {
        val result = api.getUserFavoritePlayers(userId)
        // Every player starts followed; a missing number or position becomes an empty string.
        result.data.mapIndexed { index, dto ->
            BaseballPlayer(
                id = dto.playerId,
                name = dto.playerName,
                number = dto.primaryNumber?.let { "No. $it" } ?: "",
                position = dto.positionAbbrev ?: "",
                avatarUrl = dto.image,
                isFollowed = true,
                leaderboardPosition = null,
                leagueLevel = null,
            )
        }
    }

    suspend fun getFavoriteTeams(userId: String): Result<List<Team>> = runCatching {
        val result = api.getUserFavoriteTeams(userId)
        result.data.map { dto ->
            Team(
                id = dto.teamId.toString(),
                name = dto.teamName ?: "",
                logoUrl = dto.teamLogo,
                isFollowed = true,
            )
        }
    }
}
