package app.model

/**
 * Authentication state of the app: either [Authenticated] or [LoggedOutSession].
 */
sealed class AuthState
