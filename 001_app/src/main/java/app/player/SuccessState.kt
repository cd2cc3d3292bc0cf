package app.player

import app.model.ChatMessage

/**
 * Timetokens in the in-progress set let the UI tell which messages have a pending like change.
 */
data class SuccessState(
    /** Messages in the chat. */
    val messages: List<ChatMessage>,

    /** Timetokens of the chat messages that are currently _actively_ being liked or unliked. */
    val likeActionInProgressTimetokens: Set<Long>,
) : ChatUiState()
