/*
 * Declares the states that the player screen and its side panels move through: the screen's load
 * result, the crowd chat's states, the next-item lookup, and the follow panel's variants for
 * signed-in and signed-out viewers. Most are singleton objects whose toString gives a short state
 * name. Several return the same name, such as "Loading", so the string alone does not tell the
 * types apart. Extension helpers copy players and teams with a changed follow flag, and an enum
 * records which side panel is open.
 */
package app.player

import app.model.ContentItem
import app.ui.follow.state.FollowError
import app.ui.follow.state.FollowLoading

/** What the player screen shows: [PlayerStatus.Loading], [ProgramLoaded] or [ContentNotFound]. */
abstract class PlayerStatus {
    /**
     * Loading is the only case nested in PlayerStatus; ProgramLoaded is declared at top level.
     */
    object Loading : PlayerStatus() {
        override fun toString(): String = "Loading"
    }
}

/** The program to play was found in the item store. */
data class ProgramLoaded(val item: ContentItem) : PlayerStatus()

/** The crowd chat is being joined. */
object ChatLoading : ChatUiState() {
    override fun toString(): String = "Loading"
}

/** The crowd chat has no messages, or the program has no chat. */
object ChatEmpty : ChatUiState() {
    override fun toString(): String = "Empty"
}

/** The crowd chat could not be loaded. */
object ChatFailed : ChatUiState() {
    override fun toString(): String = "Error"
}

/** No transition to a next item is being looked up. */
object SectionsIdle {
    override fun toString(): String = "Idle"
}

/** The next item after the current one is being looked up. */
object SectionsLoading {
    override fun toString(): String = "Loading"
}

/** The follow panel is loading the signed-in viewer's follow state. */
object FavoritesLoading : ContentState(), FollowLoading {
    override fun toString(): String = "Loading"
}

/** The signed-in viewer's follow state, see [SuccessState2]. */
typealias FavoritesLoaded = SuccessState2

/**
 * The follow load failed with this message; as a data class, two errors with the same text are
 * equal.
 */
data class FavoritesError(val message: String) : ContentState(), FollowError

/** The follow panel is loading the public prospect lists for a signed-out viewer. */
object PublicFavoritesLoading : ContentState(), FollowLoading {
    override fun toString(): String = "Loading"
}

/**
 * The public prospect lists could not be loaded; unlike FavoritesError, it carries no message.
 */
object PublicFavoritesError : ContentState(), FollowError {
    override fun toString(): String = "Error"
}

/** Signed in, but the program has no two teams to follow. */
object NavigateLambda : ContentState() {
    override fun toString(): String = "NoTeams"
}

/** Signed out, and the program has no two teams to follow. */
object UnavailableState : ContentState() {
    override fun toString(): String = "Unavailable"
}

/** Ids of the teams the viewer follows, and the prospects of each team by team id. */
data class FollowedTeams(val ids: Set<Long>, val map: Map<String, List<SportPlayer>>)

/** [this] player with its follow flag set to [followed]. */
fun SportPlayer.withFollowed(followed: Boolean): SportPlayer = copy(isFollowed = followed)

/** [this] team with its follow flag set to [followed]. */
fun SportTeam.withFollowed(followed: Boolean): SportTeam = copy(isFollowed = followed)

/** Where a playback request asks the player to start: see [AbsolutePosition] and [SecondsBehindLive]. */
abstract class SeekTarget

/** Which side panel of the player is open over the video. */
enum class PlaybackState2 {
    /**
     * NONE means no side panel is open; PlayerScreen keeps a single value of this enum, so only
     * one panel is chosen at a time.
     */
    NONE,
    CROWD_CHAT,
    EASE_LIVE,
    FOLLOW,
}
