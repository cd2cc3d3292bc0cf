/*
 * Declares the sign-in contract: a stream of session states, plus suspend calls that report each
 * outcome as a Result.
 */
package app.domain

import app.model.AuthState
import app.model.Country
import kotlinx.coroutines.flow.Flow

/**
 * Phone-code sign-in and sign-up, and the app's authentication state.
 */
interface AuthRepository {
    /**
     * Emits session state changes, so collectors observe sign-in and sign-out without polling.
     */
    val sessionStates: Flow<AuthState>

    suspend fun fetchPhoneNumbers(): Result<List<Country>>

    suspend fun sendSignInCode(phoneNumber: String): Result<Unit>

    suspend fun sendSignUpCode(phoneNumber: String): Result<Unit>

    /**
     * Takes only the code; the phone number is not passed again.
     */
    suspend fun verifySignInCode(code: String): Result<Unit>

    suspend fun verifySignUpCode(code: String): Result<Unit>
}
