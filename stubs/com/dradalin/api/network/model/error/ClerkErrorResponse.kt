// Stand-in for the auth SDK's com.dradalin.api.network.model.error.ClerkErrorResponse (SDK not served).
package com.dradalin.api.network.model.error

import com.dradalin.api.network.serialization.ClerkResult

/** Error body of a failed auth call. */
data class ClerkErrorResponse(
    val errors: List<Error> = emptyList(),
) {
    data class Error(
        val code: String? = null,
        val message: String? = null,
    )
}

/**
 * The stand-in has no auth backend: every call that would need one ends in this failure.
 */
internal fun noBackend(): ClerkResult.Failure<ClerkErrorResponse> =
    ClerkResult.Failure(
        error = ClerkErrorResponse(listOf(ClerkErrorResponse.Error(code = "network_error", message = "No auth backend available"))),
        throwable = IllegalStateException("No auth backend available"),
    )
