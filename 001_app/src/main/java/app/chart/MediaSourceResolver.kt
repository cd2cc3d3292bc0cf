package app.chart

import app.player.AdConfigs
import app.player.AdConfig as AdSource
import app.player.DaiAdSource
import app.model.ContentItem
import app.dto.FreewheelConfigDto
import app.dto.PlatformPlaybackDto
import app.dto.PlaybackDto
import app.model.FreewheelConfig

val TV_PLATFORMS = listOf("amazon_firetv", "connected_tv", "android", "google_tv")

fun resolveSource(item: ContentItem): AdSource {
    // A usable direct stream bypasses DAI; a blank or whitespace-only URL counts as absent.
    if (item.hasDirectStream && item.directStreamAllowed && !item.directStreamUrl?.trim().orEmpty().isEmpty()) {
        return AdConfigs
    }
    val mediaInfo = item.mediaInfo
    val config = mediaInfo?.platformStreams()
    // Platform streams are tried in TV_PLATFORMS order; the first non-blank URL wins, then the
    // default stream.
    val daiUrl = TV_PLATFORMS.firstNotNullOfOrNull {
        config?.get(it)?.streamUrl()?.takeIf { url -> url.isNotBlank() }
    } ?: mediaInfo?.defaultStreamUrl()?.takeIf { url -> url.isNotBlank() }

    if (daiUrl == null) {
        return AdConfigs
    }

    // Seconds between start and end, floored at 0; e.g. 0 to 5400000 ms gives 5400. Without both
    // times, one hour.
    val duration = if (item.startTimeMs != null && item.endTimeMs != null) {
        ((item.endTimeMs!! - item.startTimeMs!!) / 1000).coerceAtLeast(0L)
    } else {
        3600L
    }
    val adConfig = mediaInfo?.adSettings()?.let { AdTagIndexBuilder.toAdConfig(it) }
    // The parts around ':' are split off but not used further.
    val adTagUrl: String?
    val adAuthority: String?
    if (daiUrl.isNotBlank()) {
        val separatorIndex = daiUrl.indexOf(':')
        adTagUrl = if (separatorIndex < 0) null else daiUrl.substring(0, separatorIndex)
        adAuthority = if (separatorIndex < 0 || separatorIndex >= daiUrl.length - 1) null else daiUrl.substring(separatorIndex + 1)
    } else {
        adAuthority = null
        adTagUrl = adAuthority
    }

    return DaiAdSource(daiUrl, duration, adConfig)
}

// The item's playback fields under the names the resolver reads: a final, replayable item plays its
// VOD URL directly; otherwise the per-platform or default ad asset key selects server-side ads.
private val ContentItem.hasDirectStream: Boolean get() = isFinal
private val ContentItem.directStreamAllowed: Boolean get() = isReplayable
private val ContentItem.directStreamUrl: String? get() = vodUrl
private val ContentItem.mediaInfo: PlaybackDto? get() = playbackInfo
private val ContentItem.startTimeMs: Long? get() = startTime
private val ContentItem.endTimeMs: Long? get() = endTime
private fun PlaybackDto.platformStreams(): Map<String, PlatformPlaybackDto>? = platforms
private fun PlatformPlaybackDto.streamUrl(): String? = adAssetKey
private fun PlaybackDto.defaultStreamUrl(): String? = adAssetKey
private fun PlaybackDto.adSettings(): FreewheelConfigDto? = freewheelConfig

/** Ad settings of the backend's playback data as the player's Freewheel config. */
internal object AdTagIndexBuilder {
    /** The config of an enabled channel setup; the site section id is the TV platform's. */
    fun toAdConfig(dto: FreewheelConfigDto): FreewheelConfig? {
        val channel = dto.channelConfig ?: return null
        if (dto.isEnabled != true) return null
        return FreewheelConfig(
            channel.afid.orEmpty(),
            channel.caid.orEmpty(),
            channel.csidBase.orEmpty(),
            channel.profBase.orEmpty(),
            TV_PLATFORMS.firstNotNullOfOrNull { dto.platformSfids?.get(it) } ?: dto.platformSfids?.values?.firstOrNull().orEmpty(),
        )
    }
}
