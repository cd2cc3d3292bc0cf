/*
 * Polls the session's token until the global id claim appears, then emits an authenticated state
 * to the collector. If polling gives up, it emits a logged-out state instead. Each attempt fetches
 * a token, decodes the JWT payload segment and reads the claim. Any missing or malformed step
 * yields null, and the loop waits before the next try.
 */
package app.chat

import android.util.Base64
import android.util.Log
import app.model.AuthState
import app.model.Authenticated
import app.model.LoggedOutSession
import com.dradalin.api.network.model.token.TokenResource
import com.dradalin.api.network.serialization.successOrNull
import com.dradalin.api.session.GetTokenOptions
import com.dradalin.api.session.Session
import com.dradalin.api.session.fetchToken
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

/** The claim of the session token (JWT template "ballys-ctv") that holds the user's global id. */
const val GLOBAL_ID_CLAIM = "https://ballylive.com/global_id"

internal suspend fun pollGlobalId(
    session: Session,
    collector: FlowCollector<AuthState>,
) {
        // With 40 tries and a 1.5 s pause after each failed one, giving up takes about 40 × 1.5 =
        // 60 s of waiting plus token fetch time.
        val maxAttempts = 40
        val intervalMs  = 1_500L
        repeat(maxAttempts) { attempt ->
            val resource: TokenResource? =
                session.fetchToken(GetTokenOptions(template = "ballys-ctv")).successOrNull()
            // A JWT must split into exactly three dot-separated parts. The middle part is the
            // base64url payload without padding, which is why those flags are used when decoding.
            val globalId: String? = resource?.jwt
                ?.split(".")
                ?.takeIf { it.size == 3 }
                ?.let { parts ->
                    runCatching {
                        val payload = String(Base64.decode(parts[1], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP))
                        // optString gives an empty string when the claim is absent, and the
                        // isNotBlank check below turns that into null.
                        JSONObject(payload).optString(GLOBAL_ID_CLAIM)
                    }.getOrNull()
                }
                ?.takeIf { it.isNotBlank() }

            if (globalId != null) {
                collector.emit(Authenticated(sessionId = session.id, globalId = globalId))
                // Returning here ends polling after the first success, so the timeout emission
                // below is never reached.
                return
            }
            if (attempt == 0) session.id
            delay(intervalMs)
        }
        Log.e("AppAuth", "globalId not received after polling — session exists but treating as unauthenticated")
        // This point is reached only after all attempts failed, and the session is then reported
        // as logged out with a timeout reason.
        collector.emit(LoggedOutSession("global_id_timeout"))
}
