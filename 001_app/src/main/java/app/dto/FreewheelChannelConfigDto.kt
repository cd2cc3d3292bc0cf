/*
 * Gson-mapped channel settings nested in FreewheelConfigDto.channelConfig; all four string fields
 * default to null.
 */
package app.dto

import com.google.gson.annotations.SerializedName

data class FreewheelChannelConfigDto(
    @SerializedName("afid") val afid: String? = null,
    @SerializedName("caid") val caid: String? = null,
    @SerializedName("csid_base") val csidBase: String? = null,
    @SerializedName("prof_base") val profBase: String? = null
)
