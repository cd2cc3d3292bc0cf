/*
 * Removes one favorite team per request, unlike the list-based add.
 */
package app.dto

import com.google.gson.annotations.SerializedName

data class RemoveFavoriteTeamRequest(
    @field:SerializedName("teamId") val teamId: String
)
