package app.hub

import app.model.ChannelPlaybackInfo

/**
 * Autoplay of the default channel on the hub: loading while it is fetched, then playing the
 * [channel], or stopped with an [error].
 */
data class AutoplayState(
    val isLoading: Boolean = false,
    val isPlaying: Boolean = false,
    val channel: ChannelPlaybackInfo? = null,
    val error: String? = null,
)
