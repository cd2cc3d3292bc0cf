package app.dto

/**
 * The team ids are sent as strings, and several can be added at once.
 */
data class AddFavoriteTeamsRequest(
    @field:U9.b_2("teamIds") val teamIds: List<String>
)
