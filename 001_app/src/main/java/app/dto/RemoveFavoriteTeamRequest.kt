package app.dto

/**
 * This takes a single team id, unlike the add request, which takes a list.
 */
data class RemoveFavoriteTeamRequest(
    @field:U9.b_2("teamId") val teamId: String
)
