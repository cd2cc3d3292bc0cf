package app.dto

import com.google.gson.annotations.SerializedName

/**
 * The signed-in user's game statistics.
 */
data class UserProfileStatistics(
    @SerializedName("gamesPlayed") val gamesPlayed: Int = 0,
    @SerializedName("correctPicks") val correctPicks: Int = 0,
    @SerializedName("rank") val rank: Int = 0,
)
