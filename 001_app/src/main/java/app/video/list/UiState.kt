package app.video.list

import app.model.HomeSection as SectionEntry

/**
 * UI state read by the screen.
 */
data class UiState(
    val isLoading: Boolean,
    val error: String?,
    val filters: MilbZoneFiltersState,
    val sections: List<SectionEntry>,
    val isAuthenticated: Boolean = false,
    /** Ids the user turned "notify me" on for. */
    val programs: Set<String> = emptySet(),
) {
    // Default state: loading, no error, all levels, no sections
    constructor() : this(
        isLoading = true,
        error = null,
        filters = MilbZoneFiltersState(ZoneLevel.All),
        sections = emptyList()
    )
}
