/*
 * Content state pairing teams with their players, shown as a follow preview keyed by team.
 */
package app.player

import app.ui.follow.state.FollowPreview

data class NotLoggedInWithData(
    override val teams: List<SportTeam>,
    val playersByTeam: Map<String, List<SportPlayer>>,
) : ContentState(), FollowPreview {
    override val entriesByTeam get() = playersByTeam
}
