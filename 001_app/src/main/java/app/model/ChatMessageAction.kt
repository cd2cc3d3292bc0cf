/*
 * Immutable record of one action on a message, found by channel and message timetoken, carrying
 * its own timetoken, publisher, type and value.
 */
package app.model

/**
 * Equality covers all six fields, so two actions differing only in actionTimetoken are unequal.
 */
data class ChatMessageAction(
    val channelId: String,
    val messageTimetoken: Long,
    val actionTimetoken: Long,
    val publisherUserId: String?,
    val type: String,
    val value: String,
) {
    /** The field names and order the history loader uses. */
    constructor(
        channel: String,
        uuid: String?,
        actionType: String,
        actionValue: String,
        messageTimetoken: Long,
        actionTimetoken: Long,
    ) : this(
        channelId = channel,
        messageTimetoken = messageTimetoken,
        actionTimetoken = actionTimetoken,
        publisherUserId = uuid,
        type = actionType,
        value = actionValue,
    )
}
