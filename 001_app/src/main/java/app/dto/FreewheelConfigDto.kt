/*
 * Gson-mapped settings with a nullable enabled flag, a nested channel config and a
 * string-to-string platform map, each defaulting to null.
 */
package app.dto

import com.google.gson.annotations.SerializedName

data class FreewheelConfigDto(
    @SerializedName("is_enabled") val isEnabled: Boolean? = null,
    @SerializedName("channel_config") val channelConfig: FreewheelChannelConfigDto? = null,
    @SerializedName("platform_sfids") val platformSfids: Map<String, String>? = null
)
