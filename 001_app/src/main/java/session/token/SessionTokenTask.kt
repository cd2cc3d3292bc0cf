/*
 * Runs one of three session jobs chosen by kind. Kind 0 completes a redirect sign-in from the Uri
 * in input. Kind 1 loops every five seconds while the scope in label is active, launching a kind-2
 * task for the current session. Any other kind fetches a token for the Session in input and
 * returns its result.
 */
package session.token

import android.net.Uri
import com.dradalin.api.Clerk
import com.dradalin.api.log.ClerkLog
import com.dradalin.api.session.GetTokenOptions
import com.dradalin.api.session.Session
import com.dradalin.api.session.fetchToken
import com.dradalin.api.sso.SSOService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds

class SessionTokenTask(
  val kind: Int,
  val label: Any?,
  val input: Any?,
) {
  suspend fun run(): Any? = when (kind) {
      0 -> {
          // input must be a Uri here; any other type makes the cast throw.
          val redirectUri = input as Uri
          SSOService.completeAuthenticateWithRedirect(redirectUri)
          Unit
      }
      1 -> {
          val coroutineScope = label as CoroutineScope
          while (coroutineScope.isActive) {
              try {
                  val nativeApiVersion = Clerk.sessionFlow.value
                  if (nativeApiVersion != null) {
                      if (Clerk.debugMode) {
                          ClerkLog.d("Refreshing token for session: " + nativeApiVersion.id)
                      }
                      // Each fetch runs in its own child coroutine, so a slow fetch does not delay
                      // the next tick, and its failures escape the catch below.
                      coroutineScope.launch {
                          SessionTokenTask(2, null, nativeApiVersion).run()
                      }
                  } else if (Clerk.debugMode) {
                      ClerkLog.d("No session available for token refresh")
                  }
              } catch (e: Exception) {
                  ClerkLog.w("Token refresh failed: " + e.message)
              }
              // The delay sits outside the try, so it still runs after a logged failure, and
              // cancelling the scope ends the loop.
              delay(5.seconds)
          }
      }
      else -> {
          (input as Session).fetchToken(GetTokenOptions())
      }
  }
}
