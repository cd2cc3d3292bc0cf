/*
 * Holds optional per-program counts that are read from a program entry's "_stats" object.
 */
package app.dto

import com.google.gson.annotations.SerializedName

/**
 * Every count is nullable, so an absent count stays distinct from zero.
 */
data class ProgramStatsDto(
    @SerializedName("friendsWatchingCount") val friendsWatchingCount: Int? = null,
    @SerializedName("topProspectsCount") val topProspectsCount: Int? = null,
    @SerializedName("favoriteTeamsCount") val favoriteTeamsCount: Int? = null,
    @SerializedName("favoritePlayersCount") val favoritePlayersCount: Int? = null,
)
