package app.player

/**
 * Logged-out state that still carries teams and players grouped by string key.
 */
data class NotLoggedInWithData(
    val teams: List<SportTeam>,
    val playersByTeam: Map<String, List<SportPlayer>>,
) : ContentState()
