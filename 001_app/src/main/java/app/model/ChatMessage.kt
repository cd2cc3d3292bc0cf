package app.model

import com.google.gson.JsonElement

/**
 * Identified by channelId plus timetoken; like fields default to none, and myLikeActionTimetoken
 * is null unless liked.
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
)
