/*
 * Holds one channel entry as Gson reads it from JSON, with each field bound to its snake_case key
 * by @SerializedName; every field has a default, so keys missing from the payload leave id at 0
 * and the rest null.
 */
package app.dto

import com.google.gson.annotations.SerializedName
import com.google.gson.JsonElement

/**
 * The extra field stays a raw JsonElement, so its shape is left for the caller to read.
 */
data class ChannelItemDto(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("uuid") val uuid: Long? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("is_active") val isActive: Boolean? = null,
    @SerializedName("brand_name") val brandName: String? = null,
    @SerializedName("order") val order: Int? = null,
    @SerializedName("chat_id") val chatId: String? = null,
    @SerializedName("logo_url") val logoUrl: String? = null,
    @SerializedName("logo_bg_hex") val logoBgHex: String? = null,
    @SerializedName("artwork") val artwork: Map<String, String>? = null,
    @SerializedName("metadata") val metadata: ChannelMetadataDto? = null,
    @SerializedName("playback") val playback: PlaybackDto? = null,
    @SerializedName("extra") val extra: JsonElement? = null,
)
