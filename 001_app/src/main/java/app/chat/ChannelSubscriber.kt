/*
 * Feeds a producer channel with full message snapshots for one chat channel. Once the account
 * loads, a PubNub client is built, fetched history fills two timetoken-keyed maps, and the
 * subscription's message and action callbacks keep updating them. Every change rebuilds the whole
 * list through buildMessages under one lock and sends it as a success, while errors go out as
 * failures. Closing the flow unsubscribes and destroys the client.
 */
package app.chat

import app.model.ChatMessage
import app.model.ChatMessageAction
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * Streams a channel's messages: seeded from history, then kept current
 * from live messages and message actions.
 */

internal suspend fun ProducerScope<Result<List<ChatMessage>>>.subscribeChannel(
    repository: PubNubRepository,
    channelName: String,
) {
    // A failed account load sends its error and closes the channel, so no client is ever created.
    val accessResult = repository.loadAccount()
    val accessError = accessResult.exceptionOrNull()
    if (accessError != null) {
        trySend(Result.failure(accessError))
        close()
        return
    }

    val access = accessResult.getOrThrow()
    val pubnub = repository.createPubNub(access)
    // Guards both maps: the history merge and both callbacks read or write them only while holding
    // it.
    val stateLock = Any()
    val messagesByTimetoken = linkedMapOf<Long, ChatMessage>()
    val actionsByMessageTimetoken = linkedMapOf<Long, MutableMap<Long, ChatMessageAction>>()

    fun emitMessages() {
        val messages = synchronized(stateLock) {
            repository.buildMessages(
                messagesByTimetoken = messagesByTimetoken,
                actionsByMessageTimetoken = actionsByMessageTimetoken,
                currentUserId = access.userId,
            )
        }
        trySend(Result.success(messages))
    }

    // A history failure is sent downstream but does not end the flow, and the live subscription
    // still starts.
    repository.fetchHistory(pubnub, channelName, count = 300)
        .onSuccess { page ->
            synchronized(stateLock) {
                page.entries.forEach { message ->
                    messagesByTimetoken[message.timetoken] = message
                }
                // Actions are keyed by their own timetoken, so a duplicate within one page keeps
                // the last entry.
                page.metadata.forEach { (messageTimetoken, actions) ->
                    actionsByMessageTimetoken
                        .getOrPut(messageTimetoken) { linkedMapOf() }
                        .putAll(actions.associateBy { it.actionTimetoken })
                }
            }
            emitMessages()
        }
        .onFailure { error -> trySend(Result.failure(error)) }

    val subscription = pubnub.channel(channelName).subscription()
    subscription.onMessage = { messageResult ->
        synchronized(stateLock) {
            val existing = messagesByTimetoken[messageResult.timetoken]
            // A message without a timetoken is not stored, yet a snapshot is still sent.
            messagesByTimetoken[messageResult.timetoken ?: return@synchronized] =
                messageResult.toChatMessage(currentUserId = access.userId, existing = existing)
        }
        trySend(
            Result.success(
                synchronized(stateLock) {
                    repository.buildMessages(
                        messagesByTimetoken = messagesByTimetoken,
                        actionsByMessageTimetoken = actionsByMessageTimetoken,
                        currentUserId = access.userId,
                    )
                },
            )
        )
    }
    subscription.onMessageAction = { actionResult ->
        synchronized(stateLock) {
            // Example: an event carrying action timetoken 9 for message 5 adds that action, and
            // the same event arriving again removes it from message 5's map.
            actionsByMessageTimetoken
                .getOrPut(actionResult.messageTimetoken) { linkedMapOf() }
                // A known action is removed (the event undoes it), an unknown one is added.
                .let { byAction -> actionResult.toChatMessageActions().forEach { if (byAction.remove(it.actionTimetoken) == null) byAction[it.actionTimetoken] = it } }
        }
        trySend(
            Result.success(
                synchronized(stateLock) {
                    repository.buildMessages(
                        messagesByTimetoken = messagesByTimetoken,
                        actionsByMessageTimetoken = actionsByMessageTimetoken,
                        currentUserId = access.userId,
                    )
                },
            )
        )
    }
    subscription.subscribe()

    // Suspends until the consumer cancels or the channel closes, then unsubscribes before
    // destroying the client.
    awaitClose {
        subscription.unsubscribe()
        pubnub.destroy()
    }
}
