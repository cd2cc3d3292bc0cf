// Stand-in for the auth SDK's com.dradalin.api.signin.SignIn and its parameter types (SDK not served).
package com.dradalin.api.signin

import com.dradalin.api.Clerk
import com.dradalin.api.auth.Accounts
import com.dradalin.api.network.model.error.ClerkErrorResponse
import com.dradalin.api.network.model.error.noBackend
import com.dradalin.api.network.serialization.ClerkResult
import com.dradalin.api.session.Session
import com.dradalin.api.sso.OAuthProvider
import java.util.UUID

/**
 * A sign-in attempt, created by Auth.signIn. The parameter types below are what the SDK sends to
 * the backend for each step.
 */
data class SignIn(
    val id: String,
    val identifier: String? = null,
) {
    sealed interface CreateParams {
        sealed interface Strategy : CreateParams {
            data class EmailCode(val identifier: String, val strategy: String = "email_code") : Strategy
            data class PhoneCode(val identifier: String, val strategy: String = "phone_code") : Strategy
            data class Password(val identifier: String, val password: String, val strategy: String = "password") : Strategy
            data class ResetPasswordEmailCode(val identifier: String, val strategy: String = "reset_password_email_code") : Strategy
            data class ResetPasswordPhoneCode(val identifier: String, val strategy: String = "reset_password_phone_code") : Strategy
            data class Ticket(val ticket: String, val strategy: String = "ticket") : Strategy
            data class Identifier(val identifier: String, val password: String? = null, val strategy: String? = null) : Strategy
        }
    }

    sealed interface PrepareFirstFactorParams {
        data class EmailCode(val emailAddressId: String, val strategy: String = "email_code") : PrepareFirstFactorParams
        data class PhoneCode(val phoneNumberId: String, val strategy: String = "phone_code") : PrepareFirstFactorParams
        data class ResetPasswordEmailCode(val emailAddressId: String, val strategy: String = "reset_password_email_code") : PrepareFirstFactorParams
        data class ResetPasswordPhoneCode(val phoneNumberId: String, val strategy: String = "reset_password_phone_code") : PrepareFirstFactorParams
        data class OAuth(val strategy: String, val redirectUrl: String) : PrepareFirstFactorParams
        data class EnterpriseSSO(val redirectUrl: String, val strategy: String = "enterprise_sso") : PrepareFirstFactorParams
        data class Passkey(val strategy: String = "passkey") : PrepareFirstFactorParams
    }

    sealed interface AttemptFirstFactorParams {
        data class EmailCode(val code: String, val strategy: String = "email_code") : AttemptFirstFactorParams
        data class PhoneCode(val code: String, val strategy: String = "phone_code") : AttemptFirstFactorParams
        data class Password(val password: String, val strategy: String = "password") : AttemptFirstFactorParams
        data class Passkey(val publicKeyCredential: String, val strategy: String = "passkey") : AttemptFirstFactorParams
        data class ResetPasswordEmailCode(val code: String, val strategy: String = "reset_password_email_code") : AttemptFirstFactorParams
        data class ResetPasswordPhoneCode(val code: String, val strategy: String = "reset_password_phone_code") : AttemptFirstFactorParams
    }

    data class PrepareSecondFactorParams(
        val strategy: String,
        val phoneNumberId: String? = null,
        val emailAddressId: String? = null,
    )

    sealed interface AttemptSecondFactorParams {
        data class PhoneCode(val code: String, val strategy: String = "phone_code") : AttemptSecondFactorParams
        data class TOTP(val code: String, val strategy: String = "totp") : AttemptSecondFactorParams
        data class BackupCode(val code: String, val strategy: String = "backup_code") : AttemptSecondFactorParams
        data class EmailCode(val code: String, val strategy: String = "email_code") : AttemptSecondFactorParams
    }

    sealed interface AuthenticateWithRedirectParams {
        data class OAuth(
            val strategy: OAuthProvider,
            val redirectUrl: String,
            val emailAddress: String? = null,
            val legalAccepted: Boolean? = null,
            val identifier: String? = null,
        ) : AuthenticateWithRedirectParams

        data class EnterpriseSSO(
            val redirectUrl: String,
            val emailAddress: String? = null,
            val legalAccepted: Boolean? = null,
            val identifier: String? = null,
            val strategy: String = "enterprise_sso",
        ) : AuthenticateWithRedirectParams
    }
}

/** Sends a verification code to the attempt's phone number. */
suspend fun SignIn.sendPhoneCode(): ClerkResult<SignIn, ClerkErrorResponse> {
    val phone = identifier ?: return noBackend()
    return Accounts.send(id, phone) ?: ClerkResult.Success(this)
}

/** Checks a verification code; the right one signs the account in with a new active session. */
suspend fun SignIn.verifyCode(code: String): ClerkResult<SignIn, ClerkErrorResponse> {
    Accounts.check(id, code)?.let { return it }
    val account = Accounts.find(identifier ?: return noBackend()) ?: return noBackend()
    Clerk.setSession(Session("sess_" + UUID.randomUUID(), account.userId))
    Clerk.auth.currentSignIn = null
    return ClerkResult.Success(this)
}
