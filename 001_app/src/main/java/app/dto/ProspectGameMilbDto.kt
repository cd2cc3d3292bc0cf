/*
 * Minor-league details nested under a game's milb key: game ID plus home and away teams.
 */
package app.dto

import com.google.gson.annotations.SerializedName

data class ProspectGameMilbDto(
    @field:SerializedName("game_id") val gameId: Long? = null,
    @field:SerializedName("home_team") val homeTeam: MilbTeamDto? = null,
    @field:SerializedName("away_team") val awayTeam: MilbTeamDto? = null
)
