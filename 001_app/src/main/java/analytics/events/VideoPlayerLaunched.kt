package analytics.events

/**
 * Event fired when the video player is launched.
 */
data class VideoPlayerLaunched(
    val launchLocation: String,
) : AnalyticsEvent {
    override fun getName() = "Video Player Launched"
    /**
     * Renaming the property leaves the reported key "launch_location" unchanged.
     */
    override fun getParams() = mapOf("launch_location" to launchLocation)
}
