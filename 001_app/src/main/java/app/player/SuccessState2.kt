package app.player

/**
 * Each nullable id marks one in-flight action; null means none for that kind.
 */
data class SuccessState2(
    val teams: List<SportTeam>,
    val playersByTeam: Map<String, List<SportPlayer>>,
    val followAllLoadingTeamId: String? = null,
    val teamLoadingId: String? = null,
    val playerLoadingId: String? = null,
) : ContentState()
