package app.dto

import com.google.gson.annotations.SerializedName

/**
 * One program of the EPG catalog page; only id is required.
 */
data class EpgCatalogProgram(
    @SerializedName("id") val id: String,
    @SerializedName("channel_uuid") val channelUuid: Long? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("start_datetime") val startDatetime: String? = null,
    @SerializedName("end_datetime") val endDatetime: String? = null,
    @SerializedName("live") val live: Boolean? = null,
    @SerializedName("milb_pk") val milbPk: Long? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
)
