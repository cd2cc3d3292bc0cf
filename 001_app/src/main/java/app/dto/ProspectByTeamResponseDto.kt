/*
 * Wraps the by-team prospect list that is parsed from the "data" key.
 */
package app.dto

import com.google.gson.annotations.SerializedName

data class ProspectByTeamResponseDto(
    @SerializedName("data") val data: List<ProspectByTeamPlayerDto> = emptyList(),
)
