/*
 * Holds a program id, chat id, channel flag and channel UUID as one value-compared record.
 */
package app.player

data class CrowdChatTarget(
    val programId: String,
    val chatId: String,
    val isChannel: Boolean,
    val channelUuid: String,
)
