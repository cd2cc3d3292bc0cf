/*
 * Sealed: its subclasses are known at compile time, so a when over it can be exhaustive.
 */
package app.chat

/**
 * What a crowd chat belongs to: a linear channel (by name) or a league game (by game id).
 */
sealed class ChatTarget

data class ChannelTarget(val name: String) : ChatTarget()

data class GameTarget(val gameId: String) : ChatTarget()
