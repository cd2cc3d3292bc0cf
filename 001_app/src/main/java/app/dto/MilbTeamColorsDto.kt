/*
 * Gson-mapped pair of team color strings: a base value and a dark-palette value.
 */
package app.dto

import com.google.gson.annotations.SerializedName as EventName

data class MilbTeamColorsDto(
  @field:EventName("base") val base: String? = null,
  @field:EventName("dark_palette") val darkPalette: String? = null,
)
