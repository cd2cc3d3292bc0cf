package app.dto

/**
 * Player ids are sent as strings, though ProspectPlayerDto ids are Long.
 */
data class RemoveFavoritePlayersRequest(
    @field:U9.b_2("playerIds") val playerIds: List<String>
)
