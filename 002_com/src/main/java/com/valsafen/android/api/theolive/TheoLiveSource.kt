/*
 * Defines a THEOlive source that fixes the base type to THEOLIVE and adds optional profile and
 * WebRTC options. Two copy overloads each build a new instance through the constructor: one
 * changes only the THEOlive fields, and the other fills the base-class signature. Equality and
 * hashing add integration and profile to the base results, but leave webrtc out.
 */
package com.valsafen.android.api.theolive

import com.valsafen.android.api.cmcd.CMCDTransmissionMode
import com.valsafen.android.api.latency.LatencyConfiguration
import com.valsafen.android.api.source.SourceType
import com.valsafen.android.api.source.TypedSource
import com.valsafen.android.api.source.dash.DashPlaybackConfiguration
import com.valsafen.android.api.source.drm.DRMConfiguration
import com.valsafen.android.api.source.hls.HlsPlaybackConfiguration
import com.valsafen.android.api.source.ssai.SsaiDescription
import com.valsafen.android.internal.source.SourceIntegration

import java.util.Objects

// Typed source for THEOlive playback
class TheoLiveSource(
  src: String,
  headers: Map<String, String>? = null,
  latencyConfiguration: LatencyConfiguration? = null,
  drm: DRMConfiguration? = null,
  val profile: String? = null,
  val webrtc: WebRTCOptions? = null,
): TypedSource(
  src = src,
  drm = drm,
  type = SourceType.THEOLIVE,
  headers = headers,
  latencyConfiguration = latencyConfiguration,
) {
  /**
   * Every instance gets the same value, so this field never makes two sources unequal, although it
   * still takes part in equals and hashCode.
   */
  private val integration: SourceIntegration = SourceIntegration.THEOLIVE

  /**
   * drm is not a parameter; the copy keeps this instance's drm.
   */
  fun copy(
    src: String = this.src,
    headers: Map<String, String>? = this.headers,
    latencyConfiguration: LatencyConfiguration? = this.latencyConfiguration,
    profile: String? = this.profile,
    webrtc: WebRTCOptions? = this.webrtc,
  ): TheoLiveSource {
    // Going through the constructor resets the type to THEOLIVE and creates a new integration
    // value, whatever the source instance held.
    return TheoLiveSource(
      src = src,
      drm = this.drm,
      headers = headers,
      latencyConfiguration = latencyConfiguration,
      profile = profile,
      webrtc = webrtc,
    )
  }

  /**
   * The return type is narrowed, so callers holding a TypedSource still get a TheoLiveSource back.
   */
  override fun copy(
    src: String,
    drm: DRMConfiguration?,
    type: SourceType?,
    headers: Map<String, String>?,
    liveOffset: Double?,
    ssai: SsaiDescription?,
    hlsDateRange: Boolean?,
    timeServer: String?,
    lowLatency: Boolean?,
    latencyConfiguration: LatencyConfiguration?,
    hls: HlsPlaybackConfiguration?,
    dash: DashPlaybackConfiguration?,
    cmcdTransmissionMode: CMCDTransmissionMode,
  ): TheoLiveSource {
    // Only src, drm, headers and latencyConfiguration carry over; type, liveOffset, ssai and the
    // other base arguments are dropped, and profile and webrtc keep this instance's values.
    return TheoLiveSource(
      src = src,
      drm = drm,
      headers = headers,
      latencyConfiguration = latencyConfiguration,
      profile = profile,
      webrtc = webrtc,
    )
  }

  /**
   * Two sources that differ only in webrtc are equal, because webrtc is never compared here.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TheoLiveSource) return false
    // Returns false as soon as the base class finds its own fields unequal, before the subclass
    // fields are compared.
    if (!super.equals(other)) return false
    if (integration != other.integration) return false
    if (profile != other.profile) return false
    return true
  }

  /**
   * Hashes the same subclass fields that equals compares, so a change to webrtc alone leaves the
   * hash unchanged.
   */
  override fun hashCode(): Int {
    return Objects.hash(
        super.hashCode(),
        integration,
        profile,
    )
  }
}
