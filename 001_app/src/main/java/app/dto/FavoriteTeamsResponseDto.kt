/*
 * Gson wrapper for favorite teams under the data key, empty by default.
 */
package app.dto

import com.google.gson.annotations.SerializedName

data class FavoriteTeamsResponseDto(
    @SerializedName("data") val data: List<FavoriteTeamDto> = emptyList()
)
