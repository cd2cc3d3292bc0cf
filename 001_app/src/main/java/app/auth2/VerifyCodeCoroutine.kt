/*
 * Verifies an entered code through the sign-up or sign-in call, chosen by the isSignUpFlow value
 * of the state snapshot passed in. On success it shows a toast, tracks SignInSucceeded, waits 1.5
 * seconds and then calls viewModel.onSuccess. On failure it records the error and shows either a
 * rate-limit message with a countdown or an invalid-code message.
 */
package app.auth2

import app.chat.RateLimited
import analytics.events.SignInSucceeded
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

class VerifyCodeCoroutine(private val viewModel: AuthViewModel, private val state: LoginUiState, private val code: String) {

    suspend operator fun invoke() {
        viewModel.uiState.update { it.copy(isLoading = true, errorMessage = null) }

        val result = if (state.isSignUpFlow) {
            viewModel.authRepository.verifySignUpCode(code)
        } else {
            viewModel.authRepository.verifySignInCode(code)
        }
        result
            .onSuccess {
                viewModel.uiState.update {
                    it.copy(
                        isLoading = false,
                        toastMessage = "Successfully signed in!",
                    )
                }
                viewModel.analytics.track(SignInSucceeded())
                // delay suspends for 1500 ms before onSuccess, so if the coroutine is cancelled
                // during that pause, onSuccess is never called.
                delay(1500)
                viewModel.onSuccess()
            }
            .onFailure { throwable ->
                viewModel.recordFailure(throwable)
                if (throwable is RateLimited) {
                    val seconds = throwable.retryAfterSeconds
                    viewModel.startRateLimitCountdown(seconds)
                    viewModel.uiState.update {
                        it.copy(
                            isLoading = false,
                            errorMessage = "Too many attempts. Try again in ${seconds}s",
                            rateLimitRetryAfterSeconds = throwable.retryAfterSeconds,
                        )
                    }
                } else {
                    // Unlike the rate-limit branch, this branch also blanks otpCode so the user
                    // re-enters the code.
                    viewModel.uiState.update {
                        it.copy(
                            isLoading = false,
                            errorMessage = "Invalid code. Try again.",
                            otpCode = "",
                        )
                    }
                }
            }
    }
}
