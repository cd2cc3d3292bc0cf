package app.model

/**
 * Authentication state of the app: either [Authenticated] or [LoggedOutSession].
 */
sealed class AuthState {
    /** True for a signed-in user. */
    val isSignedIn: Boolean get() = this is Authenticated
}
