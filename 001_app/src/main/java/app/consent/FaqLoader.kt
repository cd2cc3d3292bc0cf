/*
 * Loads the FAQ into the view model's shared state, first marking it loading, then replacing the
 * whole state with the fetched page or an error message.
 */
package app.consent

import kotlinx.coroutines.flow.update

internal class FaqLoader(private val viewModel: LegalViewModel) {
    suspend fun load() {
        viewModel.state.update { UiState.startLoading(it) }
        viewModel.repository.fetchGuideSafely()
            .onSuccess { page -> viewModel.state.update { UiState(page = page) } }
            .onFailure { throwable ->
                viewModel.state.update {
                    // A null exception message falls back to this fixed text, so a failed load
                    // always leaves a non-null error.
                    UiState(error = throwable.message ?: "Failed to load FAQ")
                }
            }
    }
}
