package app.chat

import app.api.ChatApi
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
    suspend fun fetchItems(userId: String): Result<List<BaseballPlayer>> = runCatching {
        val result = api.getFavoritePlayers(userId)
        // Order follows the response order starting at 0, and every player starts selected; a
        // missing number or team becomes an empty string.
        result.data.mapIndexed { index, dto ->
            BaseballPlayer(
                uuid = dto.playerId,
                name = dto.playerName,
                number = dto.primaryNumber?.let { "No. $it" } ?: "",
                team = dto.teamShortName ?: "",
                imageData = dto.image,
                selected = true,
                order = index,
                position = null,
            )
        }
    }

    suspend fun fetchDetails(userId: String): Result<List<Team>> = runCatching {
        val result = api.getFavoriteTeams(userId)
        result.data.map { dto ->
            Team(
                uuid = dto.teamId.toString(),
                name = dto.teamName ?: "",
                imageData = dto.teamLogo,
                selected = true,
            )
        }
    }
}
