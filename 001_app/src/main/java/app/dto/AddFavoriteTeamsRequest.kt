/*
 * Gson request body listing team IDs to add as favorites.
 */
package app.dto

import com.google.gson.annotations.SerializedName

data class AddFavoriteTeamsRequest(
    @field:SerializedName("teamIds") val teamIds: List<String>
)
