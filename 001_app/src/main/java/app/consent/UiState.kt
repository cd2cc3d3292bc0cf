package app.consent

/**
 * Both loading ids are null when no single item is loading; Teams is the tab shown first.
 */
data class UiState(
    val isLoading: Boolean = false,
    val teams: List<Any> = emptyList(),
    val players: List<Any> = emptyList(),
    val selectedTab: TeamTab = TeamTab.Teams,
    val teamLoadingId: String? = null,
    val playerLoadingId: String? = null
)
