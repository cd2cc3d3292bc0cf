/*
 * Counts remaining down one second at a time, publishing each new value as
 * rateLimitRetryAfterSeconds, then clears errorMessage. The loop body is skipped when remaining
 * starts at zero or below.
 */
package app.auth2

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

class ResendCountdownCoroutine(
    private val remaining: Ref.IntRef,
    private val viewModel: AuthViewModel,
) {

    suspend operator fun invoke() {
        while (remaining.element > 0) {
            delay(1000)
            remaining.element -= 1
            viewModel.uiState.update { s ->
                s.copy(rateLimitRetryAfterSeconds = remaining.element)
            }
        }
        viewModel.uiState.update { s -> s.copy(errorMessage = null) }
    }
}
