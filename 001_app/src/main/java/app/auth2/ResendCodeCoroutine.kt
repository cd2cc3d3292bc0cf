/*
 * Requests a fresh one-time code for the target and writes the outcome back into
 * viewModel.uiState. It picks the sign-up or sign-in send from the isSignUpFlow value of the state
 * snapshot passed in. isRequestingNewCode is raised before the call and cleared on every outcome.
 * Success blanks the typed code and shows a toast, while a RateLimited failure starts a countdown
 * and shows the wait.
 */
package app.auth2

import app.chat.RateLimited
import kotlinx.coroutines.flow.update

class ResendCodeCoroutine(private val viewModel: AuthViewModel, private val state: LoginUiState, private val target: String) {

    suspend operator fun invoke() {
        viewModel.uiState.update { it.copy(isRequestingNewCode = true, errorMessage = null) }
        // The flow is read from the snapshot captured at construction, not from the live uiState,
        // so a flow change made after construction is not seen here.
        val result = if (state.isSignUpFlow) {
            viewModel.authRepository.sendSignUpCode(target)
        } else {
            viewModel.authRepository.sendSignInCode(target)
        }
        result
            .onSuccess {
                viewModel.uiState.update {
                    it.copy(
                        otpCode = "",
                        isRequestingNewCode = false,
                        errorMessage = null,
                        toastMessage = "New code sent!",
                    )
                }
            }
            .onFailure { throwable ->
                viewModel.recordFailure(throwable)
                if (throwable is RateLimited) {
                    val seconds = throwable.retryAfterSeconds
                    viewModel.startRateLimitCountdown(seconds)
                    viewModel.uiState.update {
                        it.copy(
                            isRequestingNewCode = false,
                            errorMessage = "Too many attempts. Try again in ${seconds}s",
                            rateLimitRetryAfterSeconds = throwable.retryAfterSeconds,
                        )
                    }
                } else {
                    viewModel.uiState.update {
                        it.copy(
                            isRequestingNewCode = false,
                            errorMessage = "Could not send new code. Try again.",
                        )
                    }
                }
            }
    }
}
