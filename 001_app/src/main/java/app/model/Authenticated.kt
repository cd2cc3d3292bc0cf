package app.model

/**
 * User is authenticated.
 *
 * @property sessionId Session identifier
 * @property globalId Global identifier
 */
data class Authenticated(
    val sessionId: String,
    val globalId: String
) : AuthState()
