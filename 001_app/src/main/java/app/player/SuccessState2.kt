/*
 * Loaded content state that maps the generic follow-content fields onto teams, players and the ids
 * currently loading.
 */
package app.player

import app.ui.follow.state.FollowContent

data class SuccessState2(
    override val teams: List<SportTeam>,
    val playersByTeam: Map<String, List<SportPlayer>>,
    val followAllLoadingTeamId: String? = null,
    val teamLoadingId: String? = null,
    val playerLoadingId: String? = null,
) : ContentState(), FollowContent {
    override val entriesByTeam get() = playersByTeam
    /**
     * The team-level loading id feeds activeTeamId, while the follow-all id feeds updatingTeamId.
     */
    override val activeTeamId get() = teamLoadingId
    override val updatingTeamId get() = followAllLoadingTeamId
    override val activeEntryId get() = playerLoadingId
}
