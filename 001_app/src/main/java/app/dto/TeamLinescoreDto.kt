/*
 * A team's line score: runs, hits, errors and a nested win-loss record, all nullable.
 */
package app.dto

import com.google.gson.annotations.SerializedName

data class TeamLinescoreDto(
    @SerializedName("runs") val runs: Int? = null,
    @SerializedName("hits") val hits: Int? = null,
    @SerializedName("errors") val errors: Int? = null,
    @SerializedName("record") val record: TeamRecordDto? = null,
)
