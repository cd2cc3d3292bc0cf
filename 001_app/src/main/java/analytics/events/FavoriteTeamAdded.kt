/*
 * Analytics event for adding a favourite team; organization defaults to example_org.
 */
package analytics.events

data class FavoriteTeamAdded(
    val teamId: String,
    val teamName: String,
    val organization: String = "example_org",
    val leagueLevel: String? = null
) : AnalyticsEvent {
    override fun getName() = "Favorite Team Added"
    override fun getParams() = buildMap {
        put("team_id", teamId)
        put("team_name", teamName)
        put("organization", organization)
        // league_level is null by default and is put only when present, so the map holds three or
        // four entries.
        leagueLevel?.let { put("league_level", it) }
    }
}
