/*
 * Gson-mapped level record; unlike its sibling records, its id is text.
 */
package app.dto

import com.google.gson.annotations.SerializedName as EventName

data class MilbLevelDto(
  @field:EventName("id") val id: String? = null,
  @field:EventName("name") val name: String? = null,
)
