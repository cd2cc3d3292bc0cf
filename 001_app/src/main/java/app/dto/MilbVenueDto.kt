/*
 * Gson-mapped venue record holding an optional numeric id and name.
 */
package app.dto

import com.google.gson.annotations.SerializedName as EventName

data class MilbVenueDto(
  @field:EventName("id") val id: Long? = null,
  @field:EventName("name") val name: String? = null,
)
