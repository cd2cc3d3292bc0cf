/*
 * Wraps the channel list under the data key, defaulting to empty.
 */
package app.dto

import com.google.gson.annotations.SerializedName

data class ChannelsResponseDto(
    @SerializedName("data") val data: List<ChannelItemDto> = emptyList(),
)
