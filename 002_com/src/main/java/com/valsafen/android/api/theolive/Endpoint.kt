/*
 * Describes one playback endpoint: every source variant and the DRM settings may be null, weight
 * and priority are required, and only targetLatency can be reassigned.
 */
package com.valsafen.android.api.theolive

data class Endpoint(
  val hespSrc: String?,
  val millicastSrc: EndpointMillicastSource?,
  val hlsSrc: String?,
  val adSrc: String?,
  val daiAssetKey: String?,
  val cdn: String?,
  val weight: Int,
  val priority: Int,
  val contentProtection: ContentProtectionConfiguration?,
  var targetLatency: Double?
)
