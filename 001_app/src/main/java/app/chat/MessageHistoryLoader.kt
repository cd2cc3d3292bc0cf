/*
 * Loads a channel's recent chat history from PubNub together with the message actions attached to
 * it, and returns both in one MessagesResult. load first pages backwards through fetchMessages,
 * turning each item into a ChatMessage with the repository's parsing helpers, keeping them in a
 * map keyed by timetoken and then sorting them oldest first. The oldest collected timetoken then
 * bounds a second paging loop over getMessageActions. Its results are grouped by the timetoken of
 * the message they belong to. Both loops make blocking sync calls and stop early on an empty page.
 */
package app.chat

import com.pubnub.api.PubNub
import com.pubnub.api.models.consumer.PNBoundedPage
import app.model.ChatMessage
import app.model.ChatMessageAction
import app.model.MessageKind

class MessageHistoryLoader(
    private val limit: Int,
    private val channel: String,
    private val pubNub: PubNub,
    private val repository: PubNubRepository
) {

    /**
     * Pages back through the channel history until [limit] messages are collected (deduplicated
     * by timetoken), then fetches the message actions recorded since the oldest collected message.
     */
    suspend fun load(): MessagesResult {
        // Keying by timetoken keeps an item seen on two pages only once, with the later copy
        // replacing the earlier one; the insertion order is discarded by the sort after the loop.
        val messageMap = LinkedHashMap<Long, ChatMessage>()
        val pageSize = 100
        // At most 6 requests of up to 100 items, so no more than 600 history items are read even
        // when parsing drops many of them.
        val maxPages = 6

        var pageToken: Long? = null
        for (pageNum in 0 until maxPages) {
            // A limit of zero or less ends the loop at once, which leaves no messages and an empty
            // action map.
            if (messageMap.size >= limit) break

            // Asks only for what is still missing: with a limit of 250 and every item parsing, the
            // requests are for 100, 100 and then 50.
            val count = minOf(pageSize, limit - messageMap.size)
            val page = PNBoundedPage(start = pageToken, end = null, limit = count)

            val result = pubNub.fetchMessages(
                channels = listOf(channel),
                page = page,
                includeMeta = true,
                includeMessageActions = false,
                includeMessageType = true
            )
                .sync()

            val fetched = result.channels[channel] ?: emptyList()
            if (fetched.isEmpty()) break

            fetched.mapNotNull { item ->
                val tt = item.timetoken ?: return@mapNotNull null
                // Items without a timetoken, or whose meta yields no kind, are skipped here but
                // still take part in choosing the next page's start below.
                val kind = repository.parseKind(item.meta) ?: return@mapNotNull null

                val readsPubNubMessageAfterStringField = item.message
                val isComment = kind == MessageKind.COMMENT

                // Comments take the sender from the item uuid, falling back to the message body.
                val senderUuid = if (!isComment) {
                    null
                } else {
                    item.uuid ?: repository.stringField(readsPubNubMessageAfterStringField, "uuid")
                        ?: repository.stringField(readsPubNubMessageAfterStringField, "userId")
                        ?: repository.stringField(readsPubNubMessageAfterStringField, "senderId")
                }

                ChatMessage(
                    channel = channel,
                    timetoken = tt,
                    senderId = senderUuid,
                    contents = repository.textOf(item.message),
                    message = item.message,
                    senderName = if (isComment) {
                        repository.stringField(item.meta, "name") ?: repository.stringField(
                            readsPubNubMessageAfterStringField,
                            "name"
                        )
                    } else {
                        null
                    },
                    senderProfileURL = if (isComment) {
                        repository.stringField(item.meta, "profileURL")
                            ?: repository.stringField(item.meta, "profileUrl")
                            ?: repository.stringField(readsPubNubMessageAfterStringField, "profileURL")
                            ?: repository.stringField(readsPubNubMessageAfterStringField, "profileUrl")
                    } else {
                        null
                    },
                    kind = kind,
                    programStartTime = if (kind == MessageKind.PROGRAM_SEPARATOR) {
                        repository.longOf(item.meta)
                    } else {
                        null
                    }
                )
            }
                .forEach { message -> messageMap[message.timetoken] = message }

            // The oldest timetoken of this page is the start of the next one.
            pageToken = fetched.minOfOrNull { it.timetoken ?: Long.MAX_VALUE }

            if (pageToken == null) break
            // Items without a timetoken map to Long.MAX_VALUE, so a page where none has one yields
            // MAX_VALUE and paging stops instead of starting again from the newest history.
            if (pageToken == Long.MAX_VALUE) break
        }

        // Ascending order makes the first element the oldest message, which bounds the action
        // query.
        val collected = messageMap.values.sortedBy { it.timetoken }
        val oldestTimetoken = collected.firstOrNull()?.timetoken
        // With no messages collected, no action request is made.
        val byMessageToken = if (oldestTimetoken == null) {
            emptyMap()
        } else {
            val collectedActions = mutableListOf<ChatMessageAction>()
            var actionCursor: Long? = null
            val actionPageSize = 100
            // Up to 10 pages of 100, so at most 1000 actions are read.
            val maxActionPages = 10
            for (actionPageNum in 0 until maxActionPages) {
                // end stays at the oldest message's timetoken on every page; only start moves, and
                // it is unset on the first request.
                val page = PNBoundedPage(
                    start = actionCursor,
                    end = oldestTimetoken,
                    limit = actionPageSize
                )
                val result = pubNub.getMessageActions(channel = channel, page = page).sync()
                val actions = result.actions
                if (actions.isEmpty()) break

                actions.mapNotNull { action ->
                    val actionTimetoken = action.actionTimetoken ?: return@mapNotNull null
                    ChatMessageAction(
                        channel = channel,
                        uuid = action.uuid,
                        actionType = action.type,
                        actionValue = action.value,
                        messageTimetoken = action.messageTimetoken,
                        actionTimetoken = actionTimetoken
                    )
                }.forEach { collectedActions += it }

                // The oldest action's timetoken becomes the start of the next page; a null here ends
                // paging.
                actionCursor = actions.mapNotNull { it.actionTimetoken }.minOrNull()
                // Paging continues only while the response reports a further page and at least one
                // action on this page had a timetoken.
                val hasNext = result.page != null
                if (!hasNext || actionCursor == null) break
            }
            // Within each group, actions keep the order in which they were received across pages.
            collectedActions.groupBy { it.messageTimetoken }
        }

        return MessagesResult(
            messages = collected,
            actionsByMessageTimetoken = byMessageToken
        )
    }
}
