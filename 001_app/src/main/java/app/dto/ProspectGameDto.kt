package app.dto

/**
 * Only id is non-null and has no default, so a payload without "id" cannot build this object.
 * Nested playback, milb and stats may each be absent; "_stats" maps to stats.
 */
data class ProspectGameDto(
    @field:U9.b_2("id") var id: String,
    @field:U9.b_2("title") var title: String?,
    @field:U9.b_2("description") var description: String?,
    @field:U9.b_2("start_datetime") var startDatetime: String?,
    @field:U9.b_2("end_datetime") var endDatetime: String?,
    @field:U9.b_2("is_live") var isLive: Boolean?,
    @field:U9.b_2("is_viewable") var isViewable: Boolean?,
    @field:U9.b_2("concurrent_viewers") var concurrentViewers: Int?,
    @field:U9.b_2("is_airing") var isAiring: Boolean?,
    @field:U9.b_2("status") var status: String?,
    @field:U9.b_2("playback") var playback: PlaybackDto?,
    @field:U9.b_2("milb") var milb: ProspectGameMilbDto?,
    @field:U9.b_2("_stats") var stats: ProgramStatsDto?
)
