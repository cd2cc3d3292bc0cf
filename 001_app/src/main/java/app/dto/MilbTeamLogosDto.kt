/*
 * Gson-mapped set of logo strings under the keys sm, lg, xl and svg; any may be null.
 */
package app.dto

import com.google.gson.annotations.SerializedName as EventName

data class MilbTeamLogosDto(
  @field:EventName("sm") val sm: String? = null,
  @field:EventName("lg") val lg: String? = null,
  @field:EventName("xl") val xl: String? = null,
  @field:EventName("svg") val svg: String? = null,
)
