// Stand-in for the auth SDK's entry point com.dradalin.api.Clerk (SDK not served).
package com.dradalin.api

import com.dradalin.api.auth.Auth
import com.dradalin.api.network.model.environment.Environment
import com.dradalin.api.session.Session
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The auth SDK singleton. State is kept locally; there is no auth backend, so the session stays
 * null unless the SDK itself sets one.
 */
object Clerk {
    val auth: Auth = Auth()

    private val sessionState = MutableStateFlow<Session?>(null)

    /** The active session, null when signed out. */
    val sessionFlow: StateFlow<Session?> = sessionState.asStateFlow()

    /** Instance settings; set when the SDK is configured. */
    var environment: Environment = Environment()
        internal set

    /** Whether the SDK logs debug output. */
    var debugMode: Boolean = false

    internal fun setSession(session: Session?) {
        sessionState.value = session
    }
}
