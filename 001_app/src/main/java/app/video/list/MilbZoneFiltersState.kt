package app.video.list

/**
 * State for filter window
 */
data class MilbZoneFiltersState(
    val selectedLevel: ZoneLevel
) {
    /** The level shown; the same value as [selectedLevel]. */
    val selected: ZoneLevel get() = selectedLevel
}
