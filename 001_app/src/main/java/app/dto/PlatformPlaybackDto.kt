/*
 * Gson-mapped per-platform playback settings: default_abr and ad_asset_key strings, both nullable.
 */
package app.dto

import com.google.gson.annotations.SerializedName as EventName

data class PlatformPlaybackDto(
  @field:EventName("default_abr") val defaultAbr: String? = null,
  @field:EventName("ad_asset_key") val adAssetKey: String? = null,
)
