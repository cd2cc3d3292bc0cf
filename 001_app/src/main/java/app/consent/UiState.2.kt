package app.consent

import app.model.Body

internal data class UiState(
    val isLoading: Boolean = false,
    val page: Body? = null,
    val error: String? = null,
) {
    companion object {
        /**
         * Keeps the current page while loading, so old content stays visible, but clears any
         * earlier error.
         */
        fun startLoading(current: UiState): UiState = current.copy(isLoading = true, error = null)
    }
}
