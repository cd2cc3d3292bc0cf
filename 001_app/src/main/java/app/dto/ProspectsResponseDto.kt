/*
 * Top-level prospects payload: players, games and optional pagination; lists default to empty
 * rather than null.
 */
package app.dto

import com.google.gson.annotations.SerializedName

data class ProspectsResponseDto(
    @field:SerializedName("players") val players: List<ProspectPlayerDto> = emptyList(),
    @field:SerializedName("games") val games: List<ProspectGameDto> = emptyList(),
    @field:SerializedName("pagination") val pagination: PaginationDto? = null
)
