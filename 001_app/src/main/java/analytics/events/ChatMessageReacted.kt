package analytics.events

data class ChatMessageReacted(
    val reactionType: String,
) : AnalyticsEvent {
    override val name = "Chat Message Reacted"
    /**
     * The reaction type is passed through as given, without validation or normalising.
     */
    override val params = mapOf("reaction_type" to reactionType)
}
