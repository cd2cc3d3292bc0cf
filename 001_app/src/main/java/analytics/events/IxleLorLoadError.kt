/*
 * Analytics event for an IxleLor load failure, built on the map from CharUtils.eventParams.
 */
package analytics.events

import tracking.CharUtils

data class IxleLorLoadError(
    val contentId: String,
    val streamId: String,
    val gameId: String,
    val platform: String = "google_tv",
    val error: String?
) : AnalyticsEvent {
    override fun getName() = "IxleLor_Load_Error"
    override fun getParams() = buildMap {
        putAll(CharUtils.eventParams(contentId, streamId, gameId, platform))
        // The error entry is appended after the shared entries, and only when error is non-null.
        error?.let { put("error", it) }
    }
}
