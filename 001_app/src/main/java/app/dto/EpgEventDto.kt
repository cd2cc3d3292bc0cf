/*
 * Gson-mapped single event, the element type of EpgCatalogResponseDto.events, with each JSON key
 * bound through @SerializedName.
 */
package app.dto

import com.google.gson.annotations.SerializedName

/**
 * Only id and the three flags are non-nullable; since and till stay as raw strings, so any time
 * parsing happens wherever they are read.
 */
data class EpgEventDto(
    @SerializedName("id") val id: Long,
    @SerializedName("traffic_event_id") val trafficEventId: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("comment") val comment: String?,
    @SerializedName("since") val since: String?,
    @SerializedName("till") val till: String?,
    @SerializedName("channelUuid") val channelUuid: Long?,
    @SerializedName("is_live") val isLive: Boolean,
    @SerializedName("is_milb") val isMilb: Boolean,
    @SerializedName("is_multicam") val isMulticam: Boolean,
    @SerializedName("event_id") val eventId: String?,
    @SerializedName("image_url") val imageUrl: String?
)
