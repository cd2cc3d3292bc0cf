/*
 * Gson-mapped favorite team record listed by FavoriteTeamsResponseDto; teamId is a required Int
 * and every display field is nullable.
 */
package app.dto

import com.google.gson.annotations.SerializedName

data class FavoriteTeamDto(
    @SerializedName("teamId") val teamId: Int,
    @SerializedName("teamName") val teamName: String?,
    @SerializedName("teamLogo") val teamLogo: String?,
    @SerializedName("teamCode") val teamCode: String?,
    @SerializedName("abbreviation") val abbreviation: String?
)
