/*
 * Maps a team record from JSON through Gson: several naming variants as plain strings, plus nested
 * logos, colors, level, league and division records. Every property is nullable with a null
 * default, so callers must handle each missing part of the payload.
 */
package app.dto

import com.google.gson.annotations.SerializedName as EventName

data class MilbTeamDto(
  @field:EventName("id") val id: Long? = null,
  @field:EventName("name") val name: String? = null,
  @field:EventName("abbreviation") val abbreviation: String? = null,
  @field:EventName("club_name") val clubName: String? = null,
  @field:EventName("franchise_name") val franchiseName: String? = null,
  @field:EventName("short_name") val shortName: String? = null,
  @field:EventName("location_name") val locationName: String? = null,
  @field:EventName("logos") val logos: MilbTeamLogosDto? = null,
  @field:EventName("colors") val colors: MilbTeamColorsDto? = null,
  @field:EventName("level") val level: MilbLevelDto? = null,
  @field:EventName("league") val league: MilbLeagueDto? = null,
  @field:EventName("division") val division: MilbDivisionDto? = null,
)
