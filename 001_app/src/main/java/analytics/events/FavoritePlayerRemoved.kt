/*
 * Analytics event for removing a favourite player, with the same parameters as the add event.
 */
package analytics.events

data class FavoritePlayerRemoved(
    val playerId: String,
    val playerName: String,
    val teamId: String,
    val teamName: String,
    val leagueLevel: String?,
) : AnalyticsEvent {
    override fun getName() = "Favorite Player Removed"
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
