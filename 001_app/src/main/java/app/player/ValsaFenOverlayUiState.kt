package app.player

import app.model.ContentItem

/**
 * Holds the values the playback overlay reads; scrubbing checks isPlaying to decide whether to
 * call onFinished.
 */
data class ValsaFenOverlayUiState(
    val title: String,
    val isLoading: Boolean,
    val isPlaying: Boolean,
    val currentTimeSec: Double,
    val durationSec: Double,
    val hasDvrWindow: Boolean,
    val liveEdgeFraction: Float?,
    val content: ContentItem?,
    val isAuthenticated: Boolean,
    val isLiveNoEndTime: Boolean,
    val programDurationSec: Double?,
)
