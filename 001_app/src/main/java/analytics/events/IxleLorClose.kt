package analytics.events

import tracking.CharUtils

data class IxleLorClose(
    val contentId: String,
    val streamId: String,
    val gameId: String,
    val platform: String = "google_tv"
) : AnalyticsEvent {
    override fun getName() = "IxleLor_Close"
    /**
     * The shared builder keeps key names identical across the four IxleLor events.
     */
    override fun getParams() = CharUtils.eventParams(contentId, streamId, gameId, platform)
}
