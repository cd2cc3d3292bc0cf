package app.model

/**
 * Links to a message through channelId and messageTimetoken; actionTimetoken identifies this
 * action itself.
 */
data class ChatMessageAction(
    val channelId: String,
    val messageTimetoken: Long,
    val actionTimetoken: Long,
    val publisherUserId: String?,
    val type: String,
    val value: String,
)
