/*
 * A two-value tag that tells user comments apart from the separators between programs in the chat.
 */
package app.model

/**
 * Kind of a chat entry, read from the message meta: a user comment or a program separator.
 */
enum class MessageKind {
    COMMENT,
    PROGRAM_SEPARATOR,
}
