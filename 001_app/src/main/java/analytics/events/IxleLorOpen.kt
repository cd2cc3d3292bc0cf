/*
 * Analytics event for opening IxleLor, sending content, stream and game ids plus platform through
 * CharUtils.eventParams.
 */
package analytics.events

import tracking.CharUtils

data class IxleLorOpen(
    val contentId: String,
    val streamId: String,
    val gameId: String,
    val platform: String = "google_tv"
) : AnalyticsEvent {
    override fun getName() = "IxleLor_Open"
    override fun getParams() = CharUtils.eventParams(contentId, streamId, gameId, platform)
}
