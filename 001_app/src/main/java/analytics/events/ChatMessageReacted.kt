/*
 * Analytics event that reports a chat reaction, with its type as the only parameter.
 */
package analytics.events

data class ChatMessageReacted(
    val reactionType: String,
) : AnalyticsEvent {
    override fun getName() = "Chat Message Reacted"
    override fun getParams() = mapOf("reaction_type" to reactionType)
}
