/*
 * Wraps a batch of watch events together with a platform tag.
 */
package app.dto

import com.google.gson.annotations.SerializedName

data class ProgramWatchRequest(
    @SerializedName("events") val events: List<ProgramWatchEvent>,
    @SerializedName("platform") val platform: String? = "BALLY_LIVE_CTV",
)
