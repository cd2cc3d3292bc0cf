/*
 * Gson request body listing player IDs to remove from favorites.
 */
package app.dto

import com.google.gson.annotations.SerializedName

data class RemoveFavoritePlayersRequest(
    @field:SerializedName("playerIds") val playerIds: List<String>
)
