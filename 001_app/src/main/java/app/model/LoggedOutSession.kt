package app.model

/**
 * No signed-in user. [reason] tells why the session ended (null when there never was one);
 * [userId] is the user that was signed in, when known.
 */
data class LoggedOutSession(
    val reason: String? = null,
    val userId: String? = null,
) : AuthState()
