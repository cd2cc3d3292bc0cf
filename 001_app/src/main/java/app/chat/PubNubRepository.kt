/*
 * Keeps the latest ChatAccess in access, builds PubNub clients from an access, and turns PubNub
 * history, live events and message actions into ChatMessage lists. loadAccount wraps
 * SessionResolver's result. History loading, subscription and like removal are delegated to
 * MessageHistoryLoader, subscribeChannel and DeleteMessageActionJob, each handed this repository.
 * A like is a message action with one fixed type and value, and buildMessages folds likes into
 * each message's count and the viewer's own like.
 */
package app.chat

import android.content.SharedPreferences
import app.domain.AuthRepository
import app.dto.ChatGrantResponseDto
import app.model.ChatAccess
import app.model.ChatMessage
import app.model.ChatMessageAction
import app.model.MessageKind
import app.network.api.ChatApi
import com.google.gson.JsonElement
import com.pubnub.api.PubNub
import com.pubnub.api.UserId
import com.pubnub.api.models.consumer.message_actions.PNMessageAction
import com.pubnub.api.models.consumer.pubsub.PNMessageResult
import com.pubnub.api.models.consumer.pubsub.message_actions.PNMessageActionResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.withContext

/**
 * Crowd chat over PubNub: chat access from the backend grant (signed-in or guest), PubNub clients
 * built with that grant, channel history with message actions, live messages, and likes as
 * message actions.
 *
 * @param prefs the "chat_identity" preferences ([ChatIdentityStore.preferences]) holding the guest id
 */
class PubNubRepository(
    val apiService: ChatApi,
    val authClient: AuthRepository,
    val prefs: SharedPreferences,
    private val subscribeKey: String,
    private val publishKey: String,
    /** The chat service's address, with https:// or http:// before its host. */
    private val origin: String,
) {
    /**
     * Within this class only emitAccess writes it.
     */
    private val accessState = MutableStateFlow<ChatAccess?>(null)

    /** The chat access granted last, or null before the first grant. */
    val access: StateFlow<ChatAccess?> = accessState.asStateFlow()

    /**
     * StateFlow does not re-emit a value equal to the current one, so an equal access reaches no
     * collector.
     */
    fun emitAccess(access: ChatAccess) {
        accessState.value = access
    }

    /** A grant without a token gives no access, so it fails here. */
    fun toChatAccess(grant: ChatGrantResponseDto, userKey: String, isGuest: Boolean): ChatAccess =
        ChatAccess(
            userId = userKey,
            token = grant.token ?: throw IllegalStateException("Chat grant came without a token"),
            expirationDate = grant.expirationDate,
            isGuest = isGuest,
        )

    /** A new grant for the current session (signed-in or guest). */
    suspend fun loadAccount(): Result<ChatAccess> = runCatching { SessionResolver(this).resolve() }

    fun createPubNub(access: ChatAccess): PubNub =
        PubNub.create(UserId(access.userId), subscribeKey) {
            publishKey = this@PubNubRepository.publishKey
            authToken = access.token
            origin = this@PubNubRepository.origin.substringAfter("://")
            secure = this@PubNubRepository.origin.startsWith("https://")
        }

    /** The last [count] messages of the channel with their message actions; blocking calls run on IO. */
    suspend fun fetchHistory(pubNub: PubNub, channel: String, count: Int): Result<MessagesResult> = runCatching {
        // The loader's work blocks, so it runs on the IO dispatcher; any exception from it ends up
        // as a failed Result.
        withContext(Dispatchers.IO) { MessageHistoryLoader(count, channel, pubNub, this@PubNubRepository).load() }
    }

    /** The channel's messages: history first, then every live message and action, as a list each time. */
    fun subscribe(channelName: String): Flow<Result<List<ChatMessage>>> = callbackFlow {
        // callbackFlow lets subscribeChannel send values from PubNub callbacks into the flow.
        // Nothing runs until collection starts, and each collector gets its own run.
        subscribeChannel(this@PubNubRepository, channelName)
    }

    /**
     * The messages in timetoken order, each with its like count and whether (and by which action)
     * the current user liked it.
     */
    fun buildMessages(
        messagesByTimetoken: Map<Long, ChatMessage>,
        actionsByMessageTimetoken: Map<Long, Map<Long, ChatMessageAction>>,
        currentUserId: String,
    ): List<ChatMessage> =
        messagesByTimetoken.values.sortedBy { it.timetoken }.map { message ->
            val likes = actionsByMessageTimetoken[message.timetoken]?.values.orEmpty().filter { it.isLike() }
            // When the viewer has several likes on one message, the last one in the map's
            // iteration order is kept; its action timetoken is the one removeLike takes.
            val mine = likes.lastOrNull { it.publisherUserId == currentUserId }
            // Example: three like actions, one by the viewer with action timetoken 17, give
            // likeCount 3, isLikedByMe true and myLikeActionTimetoken 17. Other action types are
            // not counted, and a message with no actions gets 0, false and null.
            message.copy(
                likeCount = likes.size,
                isLikedByMe = mine != null,
                myLikeActionTimetoken = mine?.actionTimetoken,
            )
        }

    /**
     * Every like fetches a fresh grant and builds a client for this call only, so the action is
     * stored under that grant's user id.
     */
    suspend fun addLike(channelId: String, messageTimetoken: Long): Result<ChatMessageAction> = runCatching {
        val access = loadAccount().getOrThrow()
        withContext(Dispatchers.IO) {
            val pubNub = createPubNub(access)
            try {
                // sync() blocks until the server answers, which is why this runs inside the IO
                // context.
                val added = pubNub.addMessageAction(channelId, PNMessageAction(LIKE_TYPE, LIKE_VALUE, messageTimetoken)).sync()
                // A reply without an action timetoken throws, and the outer runCatching returns
                // that as a failed Result. A missing publisher falls back to the granted user id.
                ChatMessageAction(
                    channelId = channelId,
                    messageTimetoken = messageTimetoken,
                    actionTimetoken = added.actionTimetoken ?: throw IllegalStateException("Like was not stored"),
                    publisherUserId = added.uuid ?: access.userId,
                    type = added.type,
                    value = added.value,
                )
            } finally {
                // This is in finally, so the per-call client is destroyed whether the like
                // succeeds or fails.
                pubNub.destroy()
            }
        }
    }

    /**
     * Success means DeleteMessageActionJob returned without throwing; any exception becomes a
     * failed Result.
     */
    suspend fun removeLike(channelId: String, messageTimetoken: Long, actionTimetoken: Long): Result<Unit> = runCatching {
        withContext(Dispatchers.IO) {
            DeleteMessageActionJob(this@PubNubRepository, channelId, messageTimetoken, actionTimetoken).invoke()
        }
    }

    /**
     * This and the next three only forward to MessageFields, so the repository and the extensions
     * below share one set of parsing rules.
     */
    fun parseKind(meta: JsonElement?): MessageKind? = MessageFields.parseKind(meta)

    fun stringField(json: JsonElement?, key: String): String? = MessageFields.stringField(json, key)

    fun textOf(message: JsonElement?): String = MessageFields.textOf(message)

    fun longOf(meta: JsonElement?): Long? = MessageFields.longOf(meta)

    /**
     * Both type and value must match exactly, case included, so a value of "Like" is not counted.
     */
    fun ChatMessageAction.isLike(): Boolean = type == LIKE_TYPE && value == LIKE_VALUE

    companion object {
        /** Likes are message actions of this type and value. */
        const val LIKE_TYPE = "reaction"
        const val LIKE_VALUE = "like"
    }
}

/** How chat messages carry their fields: kind and separator time in the meta, text in the body. */
object MessageFields {
    const val KIND_FIELD = "type"
    const val TEXT_FIELD = "text"
    const val SEPARATOR_TIME_FIELD = "programStartTime"

    /** The kind named by the meta's "type" field (comment, program_separator), or null. */
    fun parseKind(meta: JsonElement?): MessageKind? {
        // Names match without regard to case: "program_separator" gives PROGRAM_SEPARATOR and
        // "Comment" gives COMMENT. A missing or unknown type gives null.
        val type = stringField(meta, KIND_FIELD) ?: return null
        return MessageKind.entries.firstOrNull { it.name.equals(type, ignoreCase = true) }
    }

    /** A string field of a JSON object, or null when the element is no object or lacks it. */
    fun stringField(json: JsonElement?, key: String): String? {
        if (json == null || !json.isJsonObject) return null
        val value = json.asJsonObject.get(key) ?: return null
        // Numbers and booleans are primitives too and come back as text, so 42 becomes "42" and
        // true becomes "true". A nested object, an array or JSON null gives null.
        return if (value.isJsonPrimitive) value.asString else null
    }

    /** The text of a message: a plain string message, or its "text" field. */
    fun textOf(message: JsonElement?): String {
        if (message == null || message.isJsonNull) return ""
        if (message.isJsonPrimitive) return message.asString
        // An object reads its text field; an array, or an object without a text string, gives an
        // empty string.
        return stringField(message, TEXT_FIELD).orEmpty()
    }

    /** The program start time (ms) a separator's meta carries. */
    fun longOf(meta: JsonElement?): Long? = stringField(meta, SEPARATOR_TIME_FIELD)?.toLongOrNull()
}

/** History of a channel: its messages in timetoken order and their actions by message timetoken. */
data class MessagesResult(
    val messages: List<ChatMessage>,
    val actionsByMessageTimetoken: Map<Long, List<ChatMessageAction>>,
) {
    /**
     * Second names for the two properties; they return the same objects.
     */
    val entries: List<ChatMessage> get() = messages
    val metadata: Map<Long, List<ChatMessageAction>> get() = actionsByMessageTimetoken
}

/** The timetoken of the message the action belongs to. */
val PNMessageActionResult.messageTimetoken: Long get() = messageAction.messageTimetoken

/**
 * A live message as a chat message. A message whose meta names no kind keeps the kind it had in
 * history, else counts as a comment; sender fields are read for comments only.
 */
fun PNMessageResult.toChatMessage(currentUserId: String, existing: ChatMessage?): ChatMessage {
    val kind = MessageFields.parseKind(userMetadata) ?: existing?.kind ?: MessageKind.COMMENT
    val isComment = kind == MessageKind.COMMENT
    // A missing timetoken falls back to the held copy's, else 0. For comments, the sender id tries
    // the publisher, then the body's uuid, userId and senderId fields. The name tries the meta
    // before the body. The profile URL tries profileURL, then profileUrl, in the meta, then both
    // in the body. programStartTime is read from the meta for separators only.
    return ChatMessage(
        channel = channel,
        timetoken = timetoken ?: existing?.timetoken ?: 0L,
        senderId = if (!isComment) null else publisher ?: MessageFields.stringField(message, "uuid")
            ?: MessageFields.stringField(message, "userId") ?: MessageFields.stringField(message, "senderId"),
        contents = MessageFields.textOf(message),
        message = message,
        senderName = if (!isComment) null else MessageFields.stringField(userMetadata, "name") ?: MessageFields.stringField(message, "name"),
        senderProfileURL = if (!isComment) null else MessageFields.stringField(userMetadata, "profileURL")
            ?: MessageFields.stringField(userMetadata, "profileUrl") ?: MessageFields.stringField(message, "profileURL")
            ?: MessageFields.stringField(message, "profileUrl"),
        kind = kind,
        programStartTime = if (kind == MessageKind.PROGRAM_SEPARATOR) MessageFields.longOf(userMetadata) else null,
    ).let { message ->
        // A redelivered message keeps the like state already worked out for it.
        if (existing == null) message else message.copy(
            likeCount = existing.likeCount,
            isLikedByMe = existing.isLikedByMe,
            myLikeActionTimetoken = existing.myLikeActionTimetoken,
        )
    }
}

/** The action of a live message-action event (none when it has no action timetoken). */
fun PNMessageActionResult.toChatMessageActions(): List<ChatMessageAction> {
    // An event without an action timetoken yields an empty list; otherwise the list holds one
    // action copied from the event.
    val action = messageAction
    val actionTimetoken = action.actionTimetoken ?: return emptyList()
    return listOf(
        ChatMessageAction(
            channelId = channel,
            messageTimetoken = action.messageTimetoken,
            actionTimetoken = actionTimetoken,
            publisherUserId = action.uuid,
            type = action.type,
            value = action.value,
        )
    )
}
