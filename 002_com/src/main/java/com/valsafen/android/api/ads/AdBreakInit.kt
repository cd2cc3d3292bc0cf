package com.valsafen.android.api.ads

/**
 * An AdBreakInit is the data representation of an ad break which is used to tell the player that an ad break is created, in case you need more than just following an ad tag.
 * This object presents all ad break properties required to have a custom implementation.
 *
 * @property timeOffset The time offset is the start time of the ad break relative to the content, given in seconds.
 * @property maxDuration The maximum duration of an ad break (in seconds).
 * @property customData Any custom data that need to be tied to the ad break.
 */
data class AdBreakInit @JvmOverloads constructor(
  val timeOffset: Int? = null,
  val maxDuration: Int? = null,
  var customData: Any? = null
) {
  /**
   * Mirrors the generated data-class format; a field added to the constructor must also be added
   * here, or it will be missing from logs.
   */
  override fun toString(): String {
    return "AdBreakInit(timeOffset=$timeOffset, maxDuration=$maxDuration, customData=$customData)"
  }
}
