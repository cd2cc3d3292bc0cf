package app.video.list

/**
 * State for filter window
 */
data class MilbZoneFiltersState(
    val selectedLevel: ZoneLevel
)
