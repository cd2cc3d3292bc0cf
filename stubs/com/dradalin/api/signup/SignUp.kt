// Stand-in for the auth SDK's com.dradalin.api.signup.SignUp (SDK not served).
package com.dradalin.api.signup

import com.dradalin.api.Clerk
import com.dradalin.api.auth.Accounts
import com.dradalin.api.auth.types.VerificationType
import com.dradalin.api.session.Session
import java.util.UUID
import com.dradalin.api.network.model.error.ClerkErrorResponse
import com.dradalin.api.network.model.error.noBackend
import com.dradalin.api.network.serialization.ClerkResult

/** A sign-up attempt, created by Auth.signUp. */
data class SignUp(
    val id: String,
    val phoneNumber: String? = null,
)

/** Sends a verification code to the new account's phone number. */
suspend fun SignUp.sendPhoneCode(): ClerkResult<SignUp, ClerkErrorResponse> {
    val phone = phoneNumber ?: return noBackend()
    return Accounts.send(id, phone) ?: ClerkResult.Success(this)
}

/** Checks a phone verification code; the right one creates the account and signs it in. */
suspend fun SignUp.verifyCode(code: String, verificationType: VerificationType): ClerkResult<SignUp, ClerkErrorResponse> {
    if (verificationType != VerificationType.PHONE) return noBackend()
    Accounts.check(id, code)?.let { return it }
    val account = Accounts.create(phoneNumber ?: return noBackend())
    Clerk.setSession(Session("sess_" + UUID.randomUUID(), account.userId))
    Clerk.auth.currentSignUp = null
    return ClerkResult.Success(this)
}
