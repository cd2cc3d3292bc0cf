package player

/**
 * A channel that can be played: its stream URL, optional licence URL and DRM settings.
 */
data class PlayableChannel(
    val id: Long,
    val channelNumber: Int?,
    val name: String,
    val imageUrl: String?,
    val url: String,
    val licenseUrl: String?,
    val drm: DrmConfig?
)

/**
 * DRM settings of a stream: the scheme, the licence server and the headers to send to it.
 */
data class DrmConfig(
    val type: String?,
    val licenseUrl: String?,
    val headers: Map<String, String>
)
