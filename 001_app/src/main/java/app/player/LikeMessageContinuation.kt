/*
 * Toggles the current user's like on a chat message. If it is not yet liked, it asks
 * chatRepository to add a like and stores the returned action timetoken on the matching item.
 * Otherwise it removes the like using the stored action timetoken and clears that timetoken.
 * Successes are reported to analytics, while failures are only logged. In every case the message's
 * watched flag is set back to false afterwards.
 */
package app.player

import analytics.events.ChatMessageReacted
import android.util.Log
import app.model.ChatMessage

suspend fun PlayerViewModel.likeMessage(message: ChatMessage) {
        val messageTimetoken = message.timetoken

        try {
            if (!message.isLikedByMe) {
                // Like chat message
                val result = chatRepository.addLike(
                    channelId = message.channelId,
                    messageTimetoken = messageTimetoken,
                )
                result
                    .onSuccess { reaction ->
                        analyticsTracker.track(ChatMessageReacted("like"))
                        // The reaction's actionTimetoken is kept on the item because a later
                        // unlike must pass it to removeLike.
                        updateItemById(messageTimetoken) { item ->
                            item.copy(myLikeActionTimetoken = reaction.actionTimetoken)
                        }
                    }
                    .onFailure { exception ->
                        Log.e(
                            "PlayerViewModel",
                            "Failed to like crowd chat message",
                            exception,
                        )
                    }
            } else {
                // Unlike chat message
                message.myLikeActionTimetoken?.let { actionTimetoken ->
                    val result = chatRepository.removeLike(
                        channelId = message.channelId,
                        messageTimetoken = messageTimetoken,
                        actionTimetoken = actionTimetoken,
                    )
                    // This is reached only when myLikeActionTimetoken is non-null. If it is null,
                    // nothing is removed and no analytics event is sent.
                    result
                        .onSuccess {
                            analyticsTracker.track(ChatMessageReacted("dislike"))
                            updateItemById(messageTimetoken) { item ->
                                item.copy(myLikeActionTimetoken = null)
                            }
                        }
                        .onFailure { exception ->
                            Log.e(
                                "PlayerViewModel",
                                "Failed to unlike crowd chat message",
                                exception,
                            )
                        }
                }
            }
        } finally {
            // This runs after either branch and also when a repository call throws, so the item's
            // watched flag is reset in both cases.
            setItemWatched(messageTimetoken, false)
        }
    }
