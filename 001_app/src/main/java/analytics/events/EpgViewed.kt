/*
 * Analytics event for viewing a channel's program guide, keyed by the channel's id and name.
 */
package analytics.events

data class EpgViewed(
    val channelId: String,
    val channelName: String,
) : AnalyticsEvent {
    override fun getName() = "EPG Viewed"
    override fun getParams() = mapOf(
        "channel_id" to channelId,
        "channel_name" to channelName
    )
}
