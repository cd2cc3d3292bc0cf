package app.dto

/**
 * Player ids are sent as strings under the JSON key "playerIds".
 */
data class AddFavoritePlayersRequest(
    @field:U9.b_2("playerIds") val playerIds: List<String>
)
