/*
 * Immutable feed screen state: a loading flag, the loaded sections, and an optional error.
 */
package app.feed

import app.model.HomeSection

data class UiState(
    val isLoading: Boolean = true,
    val sections: List<HomeSection> = emptyList(),
    val error: String? = null
)
