package app.dto

/**
 * A missing "data" array becomes an empty list rather than null.
 */
data class SavedProgramsResponseDto(
    @field:U9.b_2("data") val data: List<SavedProgramItemDto> = emptyList()
)
