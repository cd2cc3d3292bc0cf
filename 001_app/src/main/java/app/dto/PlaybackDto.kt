/*
 * Gson-mapped playback settings: an ad asset key, a freewheel config, and per-platform settings in
 * a map keyed by string.
 */
package app.dto

import com.google.gson.annotations.SerializedName as EventName

data class PlaybackDto(
  @field:EventName("ad_asset_key") val adAssetKey: String? = null,
  @field:EventName("freewheel_config") val freewheelConfig: FreewheelConfigDto? = null,
  @field:EventName("platforms") val platforms: Map<String, PlatformPlaybackDto>? = null,
)
