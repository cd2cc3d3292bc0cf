/*
 * Analytics event for picking a channel; program_name stays in the map as a key even when the
 * program is unknown, mapped to a null value.
 */
package analytics.events

data class ChannelSelected(
    val channelId: String,
    val channelName: String,
    val programName: String?,
) : AnalyticsEvent {
    override fun getName() = "Channel Selected"
    override fun getParams() = mapOf(
        "channel_id" to channelId,
        "channel_name" to channelName,
        "program_name" to programName
    )
}
