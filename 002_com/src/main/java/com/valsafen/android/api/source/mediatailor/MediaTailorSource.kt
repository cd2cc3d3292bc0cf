package com.valsafen.android.api.source.mediatailor

import com.valsafen.android.api.cmcd.CMCDTransmissionMode
import com.valsafen.android.api.latency.LatencyConfiguration
import com.valsafen.android.api.source.SourceType
import com.valsafen.android.api.source.TypedSource
import com.valsafen.android.api.source.dash.DashPlaybackConfiguration
import com.valsafen.android.api.source.drm.DRMConfiguration
import com.valsafen.android.api.source.hls.HlsPlaybackConfiguration
import com.valsafen.android.api.source.ssai.SsaiDescription
import com.valsafen.android.internal.source.SourceIntegration
import java.util.Collections
import java.util.Objects

/**
 * Describes a source using the MediaTailor server-side ad integration.
 */
class MediaTailorSource : TypedSource {
    private val integration = SourceIntegration.MEDIATAILOR

    /**
     * Additional ad parameters as key-value pairs, or null if none are set.
     */
    val adsParams: Map<String, String>?

    /**
     * Creates a source from a [src] and MediaTailor-specific parameters.
     *
     * @param src url string that points to the video to play.
     * @param drm [DRMConfiguration] used to play content encrypted with DRM. Null if not used.
     * @param type the [SourceType] which describes what kind of source it is.
     * @param headers [Map] containing header keys/values.
     * @param liveOffset amount of time from the live edge to start playback.
     * @param ssai options specific to server side ad insertion.
     * @param hlsDateRange date range option for HLS.
     * @param timeServer URL of a time server.
     * @param lowLatency Whether to play in low latency mode or not.
     * @param latencyConfiguration Latency configuration.
     * @param hls HLS-specific properties.
     * @param dash MPEG-DASH-specific properties.
     * @param cmcdTransmissionMode Common Media Client Data transmission mode. [CMCDTransmissionMode.DISABLED] by default.
     * @param adsParams Additional ad parameters that should be passed to the MediaTailor server
     */
    constructor(src: String,
                drm: DRMConfiguration? = null,
                type: SourceType? = null,
                headers: Map<String, String>? = null,
                liveOffset: Double? = null,
                ssai: SsaiDescription? = null,
                hlsDateRange: Boolean? = null,
                timeServer: String? = null,
                lowLatency: Boolean? = null,
                latencyConfiguration: LatencyConfiguration? = null,
                hls: HlsPlaybackConfiguration? = null,
                dash: DashPlaybackConfiguration? = null,
                cmcdTransmissionMode: CMCDTransmissionMode = CMCDTransmissionMode.DISABLED,
                adsParams: Map<String, String>? = null) : super(src, drm, type, headers, liveOffset, ssai,
                hlsDateRange, timeServer, lowLatency, latencyConfiguration, hls, dash, cmcdTransmissionMode = cmcdTransmissionMode) {
        // Wraps the caller's map in a read-only view rather than copying it, so later changes the
        // caller makes to that map still show through. Null stays null and is not turned into an
        // empty map.
        this.adsParams = adsParams?.let { Collections.unmodifiableMap(it) }
    }

    /**
     * The base copy has no adsParams parameter. It forwards to the full copy with the current
     * adsParams, so a copy made through TypedSource keeps the ad parameters and is still a
     * MediaTailorSource.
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
    ): TypedSource {
        return copy(src, drm, type, headers, liveOffset, ssai, hlsDateRange, timeServer, lowLatency,
                latencyConfiguration, hls, dash, cmcdTransmissionMode, adsParams)
    }

    /**
     * Every parameter defaults to this instance's value, so callers name only the fields they
     * change. For example, copy(src = "b") keeps the same drm and adsParams.
     */
    fun copy(
            src: String = this.src,
            drm: DRMConfiguration? = this.drm,
            type: SourceType? = this.type,
            headers: Map<String, String>? = this.headers,
            liveOffset: Double? = this.liveOffset,
            ssai: SsaiDescription? = this.ssai,
            hlsDateRange: Boolean? = this.isHlsDateRange,
            timeServer: String? = this.timeServer,
            lowLatency: Boolean? = this.isLowLatency,
            latencyConfiguration: LatencyConfiguration? = this.latencyConfiguration,
            hls: HlsPlaybackConfiguration? = this.hls,
            dash: DashPlaybackConfiguration? = this.dash,
            cmcdTransmissionMode: CMCDTransmissionMode = this.cmcdTransmissionMode,
            adsParams: Map<String, String>? = this.adsParams): MediaTailorSource {
        return MediaTailorSource(src, drm, type, headers, liveOffset, ssai, hlsDateRange,
                timeServer, lowLatency, latencyConfiguration, hls, dash, cmcdTransmissionMode,
                adsParams)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MediaTailorSource) return false
        // The base fields are compared first. Only the MediaTailor-specific fields are checked
        // here.
        if (!super.equals(other)) return false
        // All instances share the same integration value. In practice equality beyond the base
        // fields depends on adsParams, where null and an empty map are not equal.
        return integration == other.integration && adsParams == other.adsParams
    }

    override fun hashCode(): Int {
        // Hashes the same fields that equals compares, so equal sources always get equal hash
        // codes.
        return Objects.hash(super.hashCode(), integration, adsParams)
    }

    class Builder(src: String) : TypedSource.Builder(src) {
        private var adsParams: Map<String, String>? = null

        /**
         * Stores the map as given. It is only wrapped read-only when build creates the source.
         */
        fun adsParams(adsParams: Map<String, String>) : MediaTailorSource.Builder {
            this.adsParams = adsParams
            return this
        }

        /**
         * If adsParams was never set, the source gets null ad parameters.
         */
        override fun build(): MediaTailorSource {
            return MediaTailorSource(
                    src = src,
                    type = type,
                    liveOffset = liveOffset,
                    drm = drm,
                    ssai = ssai,
                    headers = headers,
                    hlsDateRange = hlsDateRange,
                    timeServer = timeServer,
                    lowLatency = lowLatency,
                    latencyConfiguration = latencyConfiguration,
                    hls = hls,
                    dash = dash,
                    cmcdTransmissionMode = cmcdTransmissionMode,
                    adsParams = adsParams)
        }
    }
}
