// Stand-in for the auth SDK's com.dradalin.api.sso.SSOService (SDK not served).
package com.dradalin.api.sso

import android.net.Uri
import com.dradalin.api.network.model.error.ClerkErrorResponse
import com.dradalin.api.network.model.error.noBackend
import com.dradalin.api.network.serialization.ClerkResult

/** Finishes browser (OAuth / SSO) sign-ins. */
object SSOService {
    /**
     * Completes a sign-in from the redirect back into the app; this needs the auth backend, so it
     * fails here and nobody is signed in.
     */
    suspend fun completeAuthenticateWithRedirect(uri: Uri): ClerkResult<Unit, ClerkErrorResponse> = noBackend()
}
