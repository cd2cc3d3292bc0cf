/*
 * Immutable chat message value holding channel, timetoken, publisher details, text, the raw JSON
 * element, like state and a kind. The secondary constructor maps the loaders' argument names onto
 * these fields.
 */
package app.model

import com.google.gson.JsonElement

/**
 * As a data class, equality and copy cover every primary-constructor field, including rawMessage
 * and the like fields. So copying with a new likeCount yields a value unequal to the old one.
 */
data class ChatMessage(
    val channelId: String,
    val timetoken: Long,
    val publisherUserId: String?,
    val text: String,
    val rawMessage: JsonElement,
    val publisherName: String?,
    val publisherAvatarUrl: String?,
    val likeCount: Int = 0,
    val isLikedByMe: Boolean = false,
    val myLikeActionTimetoken: Long? = null,
    val kind: MessageKind,
    val programStartTimeMillis: Long?,
) {
    /** The field names the chat loaders use; likes start at none. */
    constructor(
        channel: String,
        timetoken: Long,
        senderId: String?,
        contents: String,
        message: JsonElement,
        senderName: String?,
        senderProfileURL: String?,
        kind: MessageKind,
        programStartTime: Long?,
    ) : this(
        channelId = channel,
        timetoken = timetoken,
        publisherUserId = senderId,
        text = contents,
        rawMessage = message,
        publisherName = senderName,
        publisherAvatarUrl = senderProfileURL,
        kind = kind,
        programStartTimeMillis = programStartTime,
    )
}
