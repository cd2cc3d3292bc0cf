/*
 * Position-specific rank; both rank and position default to null.
 */
package app.dto

import com.google.gson.annotations.SerializedName

data class ProspectPositionRankDto(
    @field:SerializedName("rank") val rank: Int? = null,
    @field:SerializedName("position") val position: String? = null
)
