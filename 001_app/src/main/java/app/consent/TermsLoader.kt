/*
 * Loads the terms through fetchSettingsSafely into the view model's state. It marks the state as
 * loading, then replaces it with the fetched page or an error.
 */
package app.consent

import kotlinx.coroutines.flow.update

internal class TermsLoader(private val viewModel: LegalViewModel) {
    suspend fun load() {
        viewModel.state.update { UiState.startLoading(it) }
        // On success, UiState(page = page) gives every other field its default value.
        viewModel.repository.fetchSettingsSafely()
            .onSuccess { page -> viewModel.state.update { UiState(page = page) } }
            .onFailure { throwable ->
                viewModel.state.update {
                    UiState(
                        error = throwable.message ?: "Failed to load Terms and Conditions",
                    )
                }
            }
    }
}
