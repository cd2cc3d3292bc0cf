package app.chart

import app.player.AdConfigs
import app.core.AdSource
import app.player.DaiAdSource
import app.model.ContentItem
import app.util.AdTagIndexBuilder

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
        ((item.endTimeMs - item.startTimeMs) / 1000).coerceAtLeast(0L)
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
