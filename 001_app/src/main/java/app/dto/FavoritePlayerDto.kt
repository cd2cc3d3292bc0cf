/*
 * Gson-mapped favorite player record, the list element of FavoritePlayersResponseDto.data.
 */
package app.dto

import com.google.gson.annotations.SerializedName

/**
 * Only playerId and playerName are non-nullable; the other player fields and the team fields are
 * nullable, and teamId is an Int while the other team fields are strings.
 */
data class FavoritePlayerDto(
    @SerializedName("playerId") val playerId: String,
    @SerializedName("playerName") val playerName: String,
    @SerializedName("playerFullName") val playerFullName: String?,
    @SerializedName("image") val image: String?,
    @SerializedName("primaryNumber") val primaryNumber: String?,
    @SerializedName("primaryPosition") val primaryPosition: String?,
    @SerializedName("positionAbbrev") val positionAbbrev: String?,
    @SerializedName("teamId") val teamId: Int?,
    @SerializedName("teamName") val teamName: String?,
    @SerializedName("teamShortName") val teamShortName: String?,
    @SerializedName("teamAbbrev") val teamAbbrev: String?
)
