package app.dto

import json.EventName

/**
 * Both fields default to null when missing.
 */
data class MilbVenueDto(
  @field:EventName("id") val id: Long? = null,
  @field:EventName("name") val name: String? = null,
)
