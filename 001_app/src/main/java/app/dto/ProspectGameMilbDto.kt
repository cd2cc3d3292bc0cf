package app.dto

/**
 * Every field defaults to null, so an empty milb object still deserializes.
 */
data class ProspectGameMilbDto(
    @field:U9.b_2("game_id") val gameId: Long? = null,
    @field:U9.b_2("home_team") val homeTeam: MilbTeamDto? = null,
    @field:U9.b_2("away_team") val awayTeam: MilbTeamDto? = null
)
