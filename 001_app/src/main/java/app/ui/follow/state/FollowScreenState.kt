/*
 * Declares the follow panel's screen states as marker interfaces, two of which carry lists. It
 * also declares the sealed set of viewer actions that the panel reports back. Because FollowAction
 * is sealed, a when over it can be exhaustive.
 */
package app.ui.follow.state

import app.model.FollowEntry
import app.model.FollowTeam

/** What the follow panel shows; the player's follow states (`app.player.ContentState`) are its kinds. */
interface FollowScreenState

/** The follow lists are loading. */
interface FollowLoading : FollowScreenState

/** The follow lists are loading again over lists already shown. */
interface FollowReloading : FollowScreenState

/** The follow lists could not be loaded: the panel offers to retry. */
interface FollowError : FollowScreenState

/** A signed-out viewer with no lists to preview: the panel offers to sign in. */
interface FollowSignInRequired : FollowScreenState

/** A signed-out viewer's lists of the game's teams, shown read-only under the sign-in offer. */
interface FollowPreview : FollowScreenState {
    /**
     * Lists only: the preview carries no ids of pending requests, so nothing in it can show a
     * spinner.
     */
    val teams: List<FollowTeam>
    val entriesByTeam: Map<String, List<FollowEntry>>
}

/**
 * A signed-in viewer's lists; [activeTeamId], [updatingTeamId] and [activeEntryId] mark a team's
 * follow, a team's follow-all and an entry's follow while they are sent.
 */
interface FollowContent : FollowScreenState {
    /**
     * Carries the same lists as FollowPreview, plus the ids of requests in flight.
     */
    val teams: List<FollowTeam>
    val entriesByTeam: Map<String, List<FollowEntry>>
    val activeTeamId: String?
    val updatingTeamId: String?
    val activeEntryId: String?
}

/** What the viewer asked of the follow panel. */
sealed class FollowAction {
    /** Follow ([follow]) or unfollow every entry of a team. */
    data class ToggleFollowAll(val teamId: String, val follow: Boolean) : FollowAction()

    /** Follow or unfollow one entry, the opposite of its flag. */
    data class ToggleEntry(val entry: FollowEntry) : FollowAction()

    /**
     * Singleton actions carry no data, so they are matched with is or ===.
     */
    object SignIn : FollowAction()

    object Retry : FollowAction()
}
