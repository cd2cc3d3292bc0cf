// Stand-in for the auth SDK's com.dradalin.api.session.Session and fetchToken (SDK not served).
package com.dradalin.api.session

import com.dradalin.api.network.model.error.ClerkErrorResponse
import com.dradalin.api.network.model.error.noBackend
import com.dradalin.api.network.model.token.TokenResource
import com.dradalin.api.network.serialization.ClerkResult

/** A signed-in session. */
data class Session(val id: String)

/** Options of a token request; [template] names a JWT template. */
data class GetTokenOptions(
    val template: String? = null,
    val skipCache: Boolean = false,
)

/**
 * Fetches a token for this session. Tokens are issued by the auth backend, which the stand-in does
 * not have, so the request fails.
 */
suspend fun Session.fetchToken(options: GetTokenOptions = GetTokenOptions()): ClerkResult<TokenResource, ClerkErrorResponse> =
    noBackend()
