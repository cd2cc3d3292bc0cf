// Stand-in for the auth SDK's com.dradalin.api.signup.SignUp (SDK not served).
package com.dradalin.api.signup

import com.dradalin.api.auth.types.VerificationType
import com.dradalin.api.network.model.error.ClerkErrorResponse
import com.dradalin.api.network.model.error.noBackend
import com.dradalin.api.network.serialization.ClerkResult

/** A sign-up attempt, created by Auth.signUp. */
data class SignUp(
    val id: String,
    val phoneNumber: String? = null,
)

/** Sends a verification code to the new account's phone number; needs the auth backend, so it fails here. */
suspend fun SignUp.sendPhoneCode(): ClerkResult<SignUp, ClerkErrorResponse> = noBackend()

/** Checks a verification code of the given type; needs the auth backend, so it fails here. */
suspend fun SignUp.verifyCode(code: String, verificationType: VerificationType): ClerkResult<SignUp, ClerkErrorResponse> =
    noBackend()
