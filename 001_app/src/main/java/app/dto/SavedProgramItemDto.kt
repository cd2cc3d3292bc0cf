package app.dto

/**
 * The entry carries only an id, so full program details need a separate lookup.
 */
data class SavedProgramItemDto(
    @field:U9.b_2("id") var id: String
)
