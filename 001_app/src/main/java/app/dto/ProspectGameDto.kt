/*
 * Describes one prospect game read from JSON, combining schedule times, live and airing flags,
 * viewer count, playback, minor-league team details and stats.
 */
package app.dto

import com.google.gson.annotations.SerializedName

data class ProspectGameDto(
    @field:SerializedName("id") var id: String,
    @field:SerializedName("title") var title: String?,
    @field:SerializedName("description") var description: String?,
    @field:SerializedName("start_datetime") var startDatetime: String?,
    @field:SerializedName("end_datetime") var endDatetime: String?,
    @field:SerializedName("is_live") var isLive: Boolean?,
    @field:SerializedName("is_viewable") var isViewable: Boolean?,
    @field:SerializedName("concurrent_viewers") var concurrentViewers: Int?,
    @field:SerializedName("is_airing") var isAiring: Boolean?,
    @field:SerializedName("status") var status: String?,
    @field:SerializedName("playback") var playback: PlaybackDto?,
    @field:SerializedName("milb") var milb: ProspectGameMilbDto?,
    @field:SerializedName("_stats") var stats: ProgramStatsDto?
)
