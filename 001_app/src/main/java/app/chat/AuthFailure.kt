package app.chat

/**
 * Base of the sign-in failures a repository call can end with: [IdentifierNotFound],
 * [RateLimited], [Unknown].
 */
abstract class AuthFailure(message: String?) : Exception(message)
