/*
 * Gson-mapped league record with an optional numeric id, display name and abbreviation.
 */
package app.dto

import com.google.gson.annotations.SerializedName as EventName

data class MilbLeagueDto(
  @field:EventName("id") val id: Long? = null,
  @field:EventName("name") val name: String? = null,
  @field:EventName("abbreviation") val abbreviation: String? = null,
)
