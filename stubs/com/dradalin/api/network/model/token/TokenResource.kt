// Stand-in for the auth SDK's com.dradalin.api.network.model.token.TokenResource (SDK not served).
package com.dradalin.api.network.model.token

/** A session token (JWT). */
data class TokenResource(val jwt: String)
