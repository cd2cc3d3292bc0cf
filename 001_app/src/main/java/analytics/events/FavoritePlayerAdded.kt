/*
 * Analytics event for adding a favourite player, carrying the player's and the team's ids and
 * names.
 */
package analytics.events

data class FavoritePlayerAdded(
    val playerId: String,
    val playerName: String,
    val teamId: String,
    val teamName: String,
    val leagueLevel: String?,
) : AnalyticsEvent {
    override fun getName() = "Favorite Player Added"
    override fun getParams() = buildMap {
        put("player_id", playerId)
        put("player_name", playerName)
        put("team_id", teamId)
        put("team_name", teamName)
        // league_level is left out of the map entirely when it is null, so the event has four or
        // five parameters.
        leagueLevel?.let { put("league_level", it) }
    }
}
