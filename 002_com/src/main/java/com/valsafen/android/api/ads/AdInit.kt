package com.valsafen.android.api.ads

/**
 * An AdInit is the data representation of an ad.
 * This object presents all ad properties required to have a custom implementation.
 *
 * Example of use
 * ``` kotlin
 * val ad = AdInit(
 *     type = "linear",
 *     id = "myAdId",
 *     duration = 30,
 *     clickThrough = "https://www.google.com",
 * )
 * ```
 *
 * @property type Type of the ad ("linear" or "nonlinear").
 * @property timeOffset The time offset is the start time of the ad in seconds relative to the content start time.
 * @property skipOffset The time (in seconds) from which a linear ad can be skipped.
 * @property id An optional string with an identifier for this ad, which is unique to the ad break.
 * @property duration Duration of the ad in seconds
 * @property clickThrough The URI an ad directs users to upon interaction.
 * @property resourceURI Only used by linear ads, this field specifies the media file (video or audio) that should be
 * played in the context of this ad.
 * @property mediaFiles A list of all mediafiles related to this ad.
 * @property customData Any custom data that need to be tied to the ad.
 */
data class AdInit @JvmOverloads constructor(
  var type: String? = null,
  var timeOffset: Int? = null,
  var skipOffset: Int? = null,
  var id: String? = null,
  var duration: Int? = null,
  var clickThrough: String? = null,
  var resourceURI: String? = null,
  var mediaFiles: List<MediaFile>? = null,
  var customData: Any? = null
) {
  /**
   * Lists every constructor field in declaration order. Since all fields are mutable, the string
   * reflects the values at call time, and a new field must be added here by hand. For example,
   * AdInit(type = "linear", duration = 30) prints type=linear, duration=30 and null for the other
   * fields.
   */
  override fun toString(): String {
    return "AdInit(type=$type, timeOffset=$timeOffset, skipOffset=$skipOffset, id=$id, duration=$duration, clickThrough=$clickThrough, resourceURI=$resourceURI, mediaFiles=$mediaFiles, customData=$customData)"
  }
}
