/*
 * A team's wins and losses; either stays null when absent.
 */
package app.dto

import com.google.gson.annotations.SerializedName

data class TeamRecordDto(
    @SerializedName("wins") val wins: Int? = null,
    @SerializedName("losses") val losses: Int? = null,
)
