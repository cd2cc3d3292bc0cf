/*
 * Immutable value holding a user id, token, optional expiry string and guest flag.
 */
package app.model

data class ChatAccess(
    val userId: String,
    val token: String,
    val expirationDate: String?,
    val isGuest: Boolean,
)
