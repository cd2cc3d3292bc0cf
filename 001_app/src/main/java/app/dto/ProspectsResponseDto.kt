package app.dto

/**
 * Missing players or games lists become empty lists, never null.
 */
data class ProspectsResponseDto(
    @field:U9.b_2("players") val players: List<ProspectPlayerDto> = emptyList(),
    @field:U9.b_2("games") val games: List<ProspectGameDto> = emptyList(),
    @field:U9.b_2("pagination") val pagination: PaginationDto? = null
)
