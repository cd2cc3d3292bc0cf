// Stand-in for the auth SDK's com.dradalin.api.auth.Auth (SDK not served).
package com.dradalin.api.auth

import com.dradalin.api.Clerk
import com.dradalin.api.auth.builders.SignInWithOtpBuilder
import com.dradalin.api.network.model.error.ClerkErrorResponse
import com.dradalin.api.network.model.error.noBackend
import com.dradalin.api.network.serialization.ClerkResult
import com.dradalin.api.session.GetTokenOptions
import com.dradalin.api.session.Session
import com.dradalin.api.session.fetchToken
import com.dradalin.api.signin.SignIn
import com.dradalin.api.signup.SignUp
import java.util.UUID

/**
 * Sign-in, sign-up, session and token calls. The stand-in keeps accounts and sessions in memory
 * (Accounts): phone-code sign-in and sign-up work; the other strategies need an auth backend and fail.
 */
class Auth internal constructor() {
    /** Identifier of a sign-in attempt. */
    class SignInBuilder {
        var phone: String? = null
        var email: String? = null
        var password: String? = null
    }

    /** Identifier of a sign-up attempt. */
    class SignUpBuilder {
        var phone: String? = null
        var email: String? = null
        var password: String? = null
    }

    /** The sign-in attempt in progress, if any. */
    var currentSignIn: SignIn? = null
        internal set

    /** The sign-up attempt in progress, if any. */
    var currentSignUp: SignUp? = null
        internal set

    /** Starts a sign-in attempt for a known phone number; an unknown one fails with form_identifier_not_found. */
    suspend fun signIn(block: SignInBuilder.() -> Unit): ClerkResult<SignIn, ClerkErrorResponse> {
        val phone = SignInBuilder().apply(block).phone ?: return noBackend()
        Accounts.find(phone) ?: return Accounts.failure("form_identifier_not_found", "Couldn't find your account", 422)
        return ClerkResult.Success(SignIn("sia_" + UUID.randomUUID(), phone).also { currentSignIn = it })
    }

    /** Starts a sign-up attempt for a phone number. */
    suspend fun signUp(block: SignUpBuilder.() -> Unit): ClerkResult<SignUp, ClerkErrorResponse> {
        val phone = SignUpBuilder().apply(block).phone ?: return noBackend()
        return ClerkResult.Success(SignUp("sua_" + UUID.randomUUID(), phone).also { currentSignUp = it })
    }

    suspend fun signInWithOtp(block: SignInWithOtpBuilder.() -> Unit): ClerkResult<SignIn, ClerkErrorResponse> {
        SignInWithOtpBuilder().apply(block)
        return noBackend()
    }

    suspend fun signInWithPassword(block: SignInBuilder.() -> Unit): ClerkResult<SignIn, ClerkErrorResponse> {
        SignInBuilder().apply(block)
        return noBackend()
    }

    suspend fun signInWithOAuth(provider: Any?): ClerkResult<SignIn, ClerkErrorResponse> = noBackend()

    suspend fun signInWithEnterpriseSso(emailAddress: String?): ClerkResult<SignIn, ClerkErrorResponse> = noBackend()

    suspend fun signInWithIdToken(idToken: String?): ClerkResult<SignIn, ClerkErrorResponse> = noBackend()

    suspend fun signInWithTicket(ticket: String?): ClerkResult<SignIn, ClerkErrorResponse> = noBackend()

    suspend fun signInWithPasskey(): ClerkResult<SignIn, ClerkErrorResponse> = noBackend()

    suspend fun signUpWithOAuth(provider: Any?): ClerkResult<SignUp, ClerkErrorResponse> = noBackend()

    suspend fun signUpWithEnterpriseSso(emailAddress: String?): ClerkResult<SignUp, ClerkErrorResponse> = noBackend()

    suspend fun signUpWithIdToken(idToken: String?, provider: Any?, legalAccepted: Boolean?): ClerkResult<SignUp, ClerkErrorResponse> =
        noBackend()

    suspend fun signUpWithTicket(ticket: String?): ClerkResult<SignUp, ClerkErrorResponse> = noBackend()

    /** Makes a known session the active one; only the current session is known locally. */
    suspend fun setActive(sessionId: String?, organizationId: String?): ClerkResult<Unit, ClerkErrorResponse> {
        val current = Clerk.sessionFlow.value
        return if (current != null && current.id == sessionId) ClerkResult.Success(Unit) else noBackend()
    }

    /** JWT of the active session; with no session there is none. */
    suspend fun getToken(options: GetTokenOptions? = null): ClerkResult<String, ClerkErrorResponse> {
        val session = Clerk.sessionFlow.value ?: return noBackend()
        return when (val result = session.fetchToken(options ?: GetTokenOptions())) {
            is ClerkResult.Success -> ClerkResult.Success(result.value.jwt)
            is ClerkResult.Failure -> result
        }
    }

    /** Ends the given session (or the active one when null) locally. */
    suspend fun revokeSession(session: Session?): ClerkResult<Unit, ClerkErrorResponse> {
        if (session == null || Clerk.sessionFlow.value == session) Clerk.setSession(null)
        return ClerkResult.Success(Unit)
    }

    /** Signs out: the local session and any attempt in progress are dropped. */
    suspend fun signOut(sessionId: String? = null): ClerkResult<Unit, ClerkErrorResponse> {
        currentSignIn = null
        currentSignUp = null
        Clerk.setSession(null)
        return ClerkResult.Success(Unit)
    }
}
