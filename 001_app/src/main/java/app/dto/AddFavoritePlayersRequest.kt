/*
 * Gson request body listing player IDs to add as favorites.
 */
package app.dto

import com.google.gson.annotations.SerializedName

data class AddFavoritePlayersRequest(
    @field:SerializedName("playerIds") val playerIds: List<String>
)
