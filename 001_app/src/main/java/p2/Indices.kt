/*
 * Converts a team prospect DTO into the shared player model used by the follow panels.
 */
package p2

import app.dto.ProspectByTeamPlayerDto
import app.model.BaseballPlayer

/**
 * Maps a team's prospect to the player model of the follow panels: ranked within the team, followed
 * when the backend marks it favourited.
 */
object Indices {
    /**
     * Number is always empty; position prefers the primary position, then the first listed one,
     * else empty; a photo URL that is not a String becomes null; a null favourited flag counts as
     * not followed.
     */
    fun toPlayer(dto: ProspectByTeamPlayerDto): BaseballPlayer =
        BaseballPlayer(
            id = dto.id.toString(),
            name = dto.name.orEmpty(),
            number = "",
            position = dto.primaryPosition ?: dto.positions?.firstOrNull().orEmpty(),
            avatarUrl = dto.playerPhotoCustomUrl as? String,
            isFollowed = dto.favorited == true,
            leaderboardPosition = dto.teamRank,
            leagueLevel = dto.levelName,
        )
}
