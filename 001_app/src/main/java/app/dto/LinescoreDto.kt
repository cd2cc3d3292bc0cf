/*
 * Gson-mapped linescore with the current inning, the inning state and a TeamLinescoreDto for each
 * of home and away, each null when absent.
 */
package app.dto

import com.google.gson.annotations.SerializedName

data class LinescoreDto(
    @SerializedName("current_inning") val currentInning: Int? = null,
    @SerializedName("inning_state") val inningState: String? = null,
    @SerializedName("home") val home: TeamLinescoreDto? = null,
    @SerializedName("away") val away: TeamLinescoreDto? = null
)
