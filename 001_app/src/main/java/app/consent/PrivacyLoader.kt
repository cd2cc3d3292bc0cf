/*
 * Loads the privacy policy through fetchScheduleSafely into the view model's state. It first marks
 * the state as loading, then replaces the whole state with the page or an error.
 */
package app.consent

import kotlinx.coroutines.flow.update

internal class PrivacyLoader(private val viewModel: LegalViewModel) {
    suspend fun load() {
        viewModel.state.update { UiState.startLoading(it) }
        viewModel.repository.fetchScheduleSafely()
            .onSuccess { page -> viewModel.state.update { UiState(page = page) } }
            .onFailure { throwable ->
                viewModel.state.update {
                    UiState(error = throwable.message ?: "Failed to load Privacy Policy")
                }
            }
    }
}
