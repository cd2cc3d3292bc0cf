/*
 * Analytics event that records which box team was chosen, keyed by its name.
 */
package analytics.events

data class BoxTeamSelected(
    val teamName: String,
) : AnalyticsEvent {
    override fun getName() = "Box Team Selected"
    override fun getParams() = mapOf("team_name" to teamName)
}
