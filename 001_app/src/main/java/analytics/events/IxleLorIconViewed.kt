/*
 * Analytics event for the IxleLor icon being shown; its parameters come from
 * CharUtils.eventParams, as in the other IxleLor events.
 */
package analytics.events

import tracking.CharUtils

data class IxleLorIconViewed(
    val contentId: String,
    val streamId: String,
    val gameId: String,
    val platform: String = "google_tv"
) : AnalyticsEvent {
    override fun getName() = "IxleLor_Icon_Viewed"
    override fun getParams() = CharUtils.eventParams(contentId, streamId, gameId, platform)
}
