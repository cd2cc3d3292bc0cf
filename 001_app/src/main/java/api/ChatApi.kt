/*
 * Retrofit declaration of the catalog call and the Gson-mapped shape of its JSON reply. The data
 * array becomes ChannelDto items, each with an optional number, title, details, image and playback
 * block. The playback block's urls map a platform name to a PlaybackEntry. Every property has a
 * default, so each class also gets a no-argument constructor.
 */
package api

import com.google.gson.annotations.SerializedName
import model.PlaybackEntry
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Public channel catalog: the channels with their per-platform playback URLs.
 */
interface ChatApi {
    /**
     * Retrofit leaves out query parameters whose value is null, so calling with no arguments sends
     * no query string.
     */
    @GET("/api/v3/public/catalog/channels")
    suspend fun getChannels(
        @Query("id") ids: String? = null,
        @Query("platform") platform: String? = null
    ): ChannelsResponse
}

data class ChannelsResponse(
    @SerializedName("data") val channels: List<ChannelDto> = emptyList()
)

data class ChannelDto(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("channel_number") val channelNumber: Int? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("details") val details: ChannelDetailsDto? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("playback") val playback: ChannelPlaybackDto? = null
)

data class ChannelDetailsDto(
    @SerializedName("name") val name: String? = null
)

/**
 * Playback URLs keyed by platform name, and the channel's DRM block.
 */
data class ChannelPlaybackDto(
    @SerializedName("urls") val urls: Map<String, PlaybackEntry>? = null,
    @SerializedName("drm") val drm: DrmDto? = null
)

data class DrmDto(
    @SerializedName("type") val type: String? = null,
    @SerializedName("license_url") val licenseUrl: String? = null,
    @SerializedName("headers") val headers: Map<String, String>? = null
)
