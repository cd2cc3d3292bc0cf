/*
 * Loads a user's favorite players and teams from ChatApi and maps them into BaseballPlayer and
 * Team models. Each call runs inside runCatching, so any thrown error comes back as a failed
 * Result.
 */
package app.chat

import app.network.api.ChatApi
import app.model.BaseballPlayer
import app.model.Team

class ProfileSearchSource(
    val api: ChatApi,
    val userProfileRepository: ProfileRepository,
) {
    suspend fun fetchItems(userId: String): Result<List<BaseballPlayer>> = runCatching {
        val result = api.getUserFavoritePlayers(userId)
        // leaderboardPosition is the zero-based list index, so the third favorite gets 2. A
        // primaryNumber of 7 shows as "No. 7", and a missing one shows as an empty string.
        result.data.mapIndexed { index, dto ->
            BaseballPlayer(
                id = dto.playerId,
                name = dto.playerName,
                number = dto.primaryNumber?.let { "No. $it" } ?: "",
                leagueLevel = dto.teamShortName ?: "",
                avatarUrl = dto.image,
                isFollowed = true,
                leaderboardPosition = index,
                position = dto.positionAbbrev ?: "",
            )
        }
    }

    suspend fun fetchDetails(userId: String): Result<List<Team>> = runCatching {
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
