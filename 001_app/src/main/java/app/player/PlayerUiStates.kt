/*
 * Declares the shared state types of the player screens: the countdown contract, the
 * finished-countdown singleton, the abstract bases of the chat, account and follow panel states,
 * and a host that exposes a watch-progress tracker. ContentState is also a FollowScreenState, so
 * the follow panel's states can be handled as either type.
 */
package app.player

import app.model.BaseballPlayer
import app.model.ContentItem
import app.model.Team
import app.ui.follow.state.FollowScreenState

/** What a next-item countdown shows. */
interface CountdownInfo {
    val nextItem: ContentItem
    val secondsRemaining: Int
    val totalSeconds: Int
    val isDefaultChannel: Boolean
}

/** No countdown is running. */
object CountdownDone : PlaybackBase() {
    /**
     * A fixed name means logs show this instead of the default class-and-hash string.
     */
    override fun toString(): String = "CountdownDone"
}

/** States of the crowd chat panel: loading, [SuccessState] with messages, or failed. */
abstract class ChatUiState

/** States of the account / favourites panel content; [ErrorState] when loading failed. */
abstract class ContentUpdateLambda

/** States of the follow panel: [SuccessState2] signed in, [NotLoggedInWithData] signed out. */
abstract class ContentState : FollowScreenState

/** Team and player models of the follow panel. */
typealias SportTeam = Team

typealias SportPlayer = BaseballPlayer

/** A screen whose playback progress is tracked by [sessionTracker]. */
interface PlayerHost {
    val sessionTracker: WatchProgressTracker
}
