package app.model

/**
 * Playback and ad information for a channel
 */
data class ChannelPlaybackInfo(
    val channelId: Long,
    val channelUuid: Long?,
    val channelName: String,
    val brandName: String?,
    val playbackUrl: String,
    val adAssetKey: String?,
    val freewheelConfig: FreewheelConfig?
)
