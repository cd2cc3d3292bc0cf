package model

import com.google.gson.annotations.SerializedName

/**
 * The stream URL of one platform and the licence URL that goes with it.
 */
data class PlaybackEntry(
    @SerializedName("url") val url: String? = null,
    @SerializedName("license_url") val licenseUrl: String? = null
)
