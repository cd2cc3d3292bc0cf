/*
 * Starts authentication for a contact by trying the sign-in send first, and falls back to the
 * sign-up send only when that attempt fails with IdentifierNotFound. Whichever send succeeds moves
 * uiState to CODE_SENT with the masked contact. It also stores an isSignUpFlow value recording
 * which path worked, and the verify and resend coroutines branch on that flag. Failures are
 * recorded and then shown either as a rate-limit message with a countdown or through
 * showFailureToast.
 */
package app.auth2

import app.auth.AuthStep
import app.chat.IdentifierNotFound
import app.chat.RateLimited
import kotlinx.coroutines.flow.update

class SendCodeCoroutine(private val viewModel: AuthViewModel, private val contact: String) {
    suspend operator fun invoke() {
        viewModel.uiState.update { it.copy(isLoading = true, errorMessage = null) }
        // Both success branches set this same step; only isSignUpFlow differs between them.
        val step: AuthStep = AuthStep.CODE_SENT
        viewModel.authRepository.sendSignInCode(contact)
            .onSuccess {
                viewModel.uiState.update {
                    it.copy(
                        step = step,
                        isLoading = false,
                        errorMessage = null,
                        maskedPhone = viewModel.maskPhone(contact),
                        isSignUpFlow = false,
                    )
                }
            }
            .onFailure { throwable ->
                if (throwable is IdentifierNotFound) {
                    // No account for this contact yet: continue with the sign-up flow.
                    viewModel.authRepository.sendSignUpCode(contact)
                        .onSuccess {
                            viewModel.uiState.update {
                                it.copy(
                                    step = step,
                                    isLoading = false,
                                    errorMessage = null,
                                    maskedPhone = viewModel.maskPhone(contact),
                                    isSignUpFlow = true,
                                )
                            }
                        }
                        .onFailure { error ->
                        viewModel.recordFailure(error)
                        viewModel.showFailureToast(error)
                    }
                } else {
                    // recordFailure runs before the rate-limit check, so rate-limited failures are
                    // recorded too.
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
                    } else
                        viewModel.showFailureToast(throwable)
                }
            }
    }
}
