/*
 * Hides the start-up placeholders in uiState after a five-second delay.
 */
package app.hub

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

internal suspend fun ShellViewModel.resetAfterDelay() {
    delay(5000L)
    uiState.update { it.copy(showPlaceholders = false) }
}
