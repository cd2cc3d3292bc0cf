/*
 * A channel's title and description; each stays null when absent.
 */
package app.dto

import com.google.gson.annotations.SerializedName

data class ChannelMetadataDto(
    @SerializedName("title") val title: String? = null,
    @SerializedName("description") val description: String? = null,
)
