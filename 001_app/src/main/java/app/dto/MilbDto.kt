/*
 * Maps one game entry from JSON through Gson, nesting a venue, home and away team records and a
 * linescore. Every field defaults to null, so keys missing from the payload stay null.
 */
package app.dto

import com.google.gson.annotations.SerializedName as EventName

data class MilbDto(
  @field:EventName("game_id") val gameId: Long? = null,
  @field:EventName("chat_id") val chatId: String? = null,
  @field:EventName("channel_name") val channelName: String? = null,
  @field:EventName("official_date") val officialDate: String? = null,
  @field:EventName("is_enhanced") val isEnhanced: Boolean? = null,
  @field:EventName("venue") val venue: MilbVenueDto? = null,
  @field:EventName("home_team") val homeTeam: MilbTeamDto? = null,
  @field:EventName("away_team") val awayTeam: MilbTeamDto? = null,
  @field:EventName("linescore") val linescore: LinescoreDto? = null,
)
