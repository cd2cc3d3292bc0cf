package app.dto

import json.EventName

/**
 * The id here is a string, unlike the numeric ids of the other records.
 */
data class MilbLevelDto(
  @field:EventName("id") val id: String? = null,
  @field:EventName("name") val name: String? = null,
)
