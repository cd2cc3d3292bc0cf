// Stand-in for the auth SDK's com.dradalin.api.session.Session and fetchToken (SDK not served).
package com.dradalin.api.session

import com.dradalin.api.auth.Accounts
import com.dradalin.api.network.model.error.ClerkErrorResponse
import com.dradalin.api.network.model.error.noBackend
import com.dradalin.api.network.model.token.TokenResource
import com.dradalin.api.network.serialization.ClerkResult
import org.json.JSONObject
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/** A signed-in session of the user [userId]. */
data class Session(val id: String, val userId: String = id)

/** Options of a token request; [template] names a JWT template. */
data class GetTokenOptions(
    val template: String? = null,
    val skipCache: Boolean = false,
)

/**
 * Fetches a token for this session: a JWT (HS256) whose "sub" is the user, signed with the secret
 * of the setting app.auth.tokenSecret that the app's backend checks tokens with. Without that
 * setting there is no auth service to ask, so the request fails.
 */
suspend fun Session.fetchToken(options: GetTokenOptions = GetTokenOptions()): ClerkResult<TokenResource, ClerkErrorResponse> {
    val secret = System.getProperty("app.auth.tokenSecret")?.takeIf { it.isNotBlank() } ?: return noBackend()
    val encoder = Base64.getUrlEncoder().withoutPadding()
    val header = encoder.encodeToString("""{"alg":"HS256","typ":"JWT"}""".toByteArray())
    val claims = JSONObject().put("sub", userId).put("sid", id).put("exp", System.currentTimeMillis() / 1000 + 60)
    options.template?.let { claims.put("template", it) }
    // The app's JWT template adds the account's global id under the claim named by this setting.
    System.getProperty("app.auth.globalIdClaim")?.let { claim -> Accounts.byUser(userId)?.let { claims.put(claim, it.globalId) } }
    val payload = encoder.encodeToString(claims.toString().toByteArray())
    val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(secret.toByteArray(), "HmacSHA256")) }
    val signature = encoder.encodeToString(mac.doFinal("$header.$payload".toByteArray()))
    return ClerkResult.Success(TokenResource("$header.$payload.$signature"))
}
