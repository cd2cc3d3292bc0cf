/*
 * Gson wrapper for a favorite-players list under the data key, empty by default.
 */
package app.dto

import com.google.gson.annotations.SerializedName

data class FavoritePlayersResponseDto(
    @SerializedName("data") val data: List<FavoritePlayerDto> = emptyList()
)
