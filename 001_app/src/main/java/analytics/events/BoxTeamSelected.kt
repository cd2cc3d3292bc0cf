package analytics.events

data class BoxTeamSelected(
    val teamName: String,
) : AnalyticsEvent {
    override val name = "Box Team Selected"
    /**
     * Only the team name is reported; no team id accompanies it.
     */
    override val params = mapOf("team_name" to teamName)
}
