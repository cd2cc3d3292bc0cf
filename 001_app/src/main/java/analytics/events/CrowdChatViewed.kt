/*
 * Analytics event for opening crowd chat, describing the game, both teams and the PubNub channel.
 * Every field maps to one fixed snake_case key, so all eight parameters are always sent.
 */
package analytics.events

/**
 * Fired when the crowd chat is viewed.
 */
data class CrowdChatViewed(
    val gameId: String,
    val homeTeamId: String,
    val homeTeamName: String,
    val awayTeamName: String,
    val awayTeamId: String,
    val pubnubChannelId: String,
    val crowdChatMode: String = "fullscreen",
    val organization: String = "example_org"
) : AnalyticsEvent {
    override fun getName() = "Crowd Chat Viewed"
    /**
     * crowd_chat_mode and organization fall back to "fullscreen" and "example_org" when the caller
     * leaves them out.
     */
    override fun getParams() = mapOf(
        "game_id" to gameId,
        "home_team_id" to homeTeamId,
        "home_team_name" to homeTeamName,
        "away_team_name" to awayTeamName,
        "away_team_id" to awayTeamId,
        "pubnub_channel_id" to pubnubChannelId,
        "crowd_chat_mode" to crowdChatMode,
        "organization" to organization
    )
}
