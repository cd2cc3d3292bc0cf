// Stand-in for the auth SDK's com.dradalin.api.network.serialization.ClerkResult (SDK not served).
package com.dradalin.api.network.serialization

/**
 * Outcome of an auth SDK call: a value, or a failure with the backend's error body and HTTP status.
 */
sealed interface ClerkResult<out T, out E> {
    data class Success<out T>(val value: T) : ClerkResult<T, Nothing>

    data class Failure<out E>(
        val error: E?,
        val throwable: Throwable? = null,
        val code: Int? = null,
    ) : ClerkResult<Nothing, E>
}

/** The value of a successful result, else null. */
fun <T, E> ClerkResult<T, E>.successOrNull(): T? = (this as? ClerkResult.Success<T>)?.value
