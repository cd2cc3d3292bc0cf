/*
 * Implements phone-code sign-in and sign-up on Clerk and turns its session stream into AuthState
 * values. Each send and verify call wraps the Clerk work in runCatching and converts Clerk
 * failures into AuthFailure types, so callers only ever see a Result. Verification reads
 * Clerk.auth.currentSignIn or currentSignUp, so a send call must have started that flow first. The
 * country list comes from the chat API instead.
 */
package app.chat

import android.util.Log
import app.domain.AuthRepository
import app.model.AuthState
import app.model.Authenticated
import app.model.Country
import app.model.PendingLoad
import app.network.api.ChatApi
import com.dradalin.api.Clerk
import com.dradalin.api.auth.types.VerificationType
import com.dradalin.api.network.model.error.ClerkErrorResponse
import com.dradalin.api.network.serialization.ClerkResult
import com.dradalin.api.session.Session
import com.dradalin.api.signin.sendPhoneCode
import com.dradalin.api.signin.verifyCode
import com.dradalin.api.signup.sendPhoneCode
import com.dradalin.api.signup.verifyCode
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest

class ClerkAuthRepository(
    private val apiService: ChatApi,
) : AuthRepository {
    val initialized = AtomicBoolean(false)

    /** Set while a sign-out requested by the user is under way. */
    val loggingOut = AtomicBoolean(false)

    /**
     * transformLatest cancels work for an older session when a newer one arrives. A PendingLoad is
     * handed to pollGlobalId, and any other value must be an AuthState or the cast throws. Only
     * changes in state pass distinctUntilChanged and get logged.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    override val sessionStates: Flow<AuthState> =
        Clerk.sessionFlow
            .transformLatest<Session?, Any> { session -> SessionCollector(this@ClerkAuthRepository).collectSession(this, session) }
            .transformLatest<Any, AuthState> { state -> if (state is PendingLoad) pollGlobalId(state.session, this) else emit(state as AuthState) }
            .distinctUntilChanged()
            .onEach { session ->
                Log.i("BallyAuth", "auth state=${if (session !is Authenticated) "Unauthenticated" else "Authenticated"}")
            }

    override suspend fun fetchPhoneNumbers(): Result<List<Country>> {
        return kotlin.runCatching {
            val response = apiService.getCountries()
            // A country without a name shows its code instead, and a missing dial code becomes an
            // empty string.
            response.countries.map { country ->
                Country(
                    code = country.code,
                    name = country.name ?: country.code,
                    dialCode = country.dialCode.orEmpty(),
                )
            }
        }
    }

    override suspend fun sendSignInCode(phoneNumber: String): Result<Unit> {
        return kotlin.runCatching {
            // A failure in either step is thrown as an AuthFailure and comes back as
            // Result.failure.
            val resource = Clerk.auth.signIn { phone = phoneNumber }.getOrThrowMapped()
            resource.sendPhoneCode().getOrThrowMapped()
            Unit
        }
    }

    override suspend fun sendSignUpCode(phoneNumber: String): Result<Unit> {
        return kotlin.runCatching {
            val resource = Clerk.auth.signUp { phone = phoneNumber }.getOrThrowMapped()
            resource.sendPhoneCode().getOrThrowMapped()
            Unit
        }
    }

    override suspend fun verifySignInCode(code: String): Result<Unit> {
        return kotlin.runCatching {
            // With no sign-in under way this fails with Unknown rather than a more specific error.
            val currentSignIn = Clerk.auth.currentSignIn ?: throw Unknown.INSTANCE
            currentSignIn.verifyCode(code).getOrThrowMapped()
            Unit
        }
    }

    override suspend fun verifySignUpCode(code: String): Result<Unit> {
        return kotlin.runCatching {
            val currentSignUp = Clerk.auth.currentSignUp ?: throw Unknown.INSTANCE
            currentSignUp.verifyCode(
                code = code,
                verificationType = VerificationType.PHONE,
            ).getOrThrowMapped()
            Unit
        }
    }

    private fun <T> ClerkResult<T, ClerkErrorResponse>.getOrThrowMapped(): T {
        return when (this) {
            is ClerkResult.Success -> value
            is ClerkResult.Failure -> throw toAuthError()
        }
    }

    private fun ClerkResult.Failure<ClerkErrorResponse>.toAuthError(): AuthFailure {
        // Only the first Clerk error is examined. A missing error list gives an empty code, and a
        // missing HTTP status gives 0.
        val code = error?.errors?.firstOrNull()?.code.orEmpty()
        val status = this.code ?: 0
        // Example: code too_many_requests, or HTTP 429 with any other code, gives RateLimited.
        // form_identifier_not_found is checked first, so it yields IdentifierNotFound even on a
        // 429.
        return when {
            code == "form_identifier_not_found" -> IdentifierNotFound.INSTANCE
            code == "too_many_requests" || status == 429 -> RateLimited()
            else -> {
                // Only errors that match neither case above are logged, and they all collapse to
                // Unknown.
                val message = error?.errors?.firstOrNull()?.message
                Log.e("BallyAuth", "Clerk API error code=$code http=$status $message")
                Unknown.INSTANCE
            }
        }
    }
}
