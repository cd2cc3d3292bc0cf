/*
 * Models one program entry that Gson parses from JSON, with each property bound to its wire key
 * through SerializedName, as with "_stats" and "_watchProgress". Only id is non-null, and every
 * other field defaults to null, so a missing key reads as null.
 */
package app.dto

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * The sport value is kept as a raw JsonElement, so callers must check whether it is an object,
 * array or primitive; channel, brand, playback, milb and the stats and watch fields are nested
 * DTOs.
 */
data class ProgramItemDto(
    @SerializedName("id") val id: String,
    @SerializedName("broadcast_type") val broadcastType: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("start_datetime") val startDatetime: String? = null,
    @SerializedName("end_datetime") val endDatetime: String? = null,
    @SerializedName("is_airing") val isAiring: Boolean? = null,
    @SerializedName("is_live") val isLive: Boolean? = null,
    @SerializedName("is_upcoming") val isUpcoming: Boolean? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("concurrent_viewers") val concurrentViewers: Int? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("sport") val sport: JsonElement? = null,
    @SerializedName("vod") val vod: Boolean? = null,
    @SerializedName("replayable") val replayable: Boolean? = null,
    @SerializedName("vod_url") val vodUrl: String? = null,
    @SerializedName("channel") val channel: ChannelItemDto? = null,
    @SerializedName("brand") val brand: BrandDto? = null,
    @SerializedName("playback") val playback: PlaybackDto? = null,
    @SerializedName("milb") val milb: MilbDto? = null,
    @SerializedName("_stats") val stats: ProgramStatsDto? = null,
    @SerializedName("_watchProgress") val watchProgress: WatchProgress? = null,
)
