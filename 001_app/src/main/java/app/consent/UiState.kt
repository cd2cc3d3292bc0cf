/*
 * Holds the immutable favorites screen state: lists, selected tab, per-item loading ids, an
 * optional page, and error or message text.
 */
package app.consent

import app.model.BaseballPlayer
import app.model.Body
import app.model.Team

data class UiState(
    val isLoading: Boolean = false,
    val teams: List<Team> = emptyList(),
    val players: List<BaseballPlayer> = emptyList(),
    val selectedTab: TeamTab = TeamTab.Teams,
    val teamLoadingId: String? = null,
    val playerLoadingId: String? = null,
    val page: Body? = null,
    val error: String? = null,
    val message: String? = null,
) {
    /** The legal document shown, when one is open. */
    val document: Body? get() = page

    companion object {
        /**
         * Sets isLoading and clears any earlier error in one copy, keeping every other field as it
         * was.
         */
        fun startLoading(current: UiState): UiState = current.copy(isLoading = true, error = null)
    }
}
