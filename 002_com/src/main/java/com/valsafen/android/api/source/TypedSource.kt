/*
 * Per-stream settings made by the constructor, by copy or by Builder. All three take the same
 * thirteen values in the same order, so a new setting must be added to each of them, and to equals
 * and hashCode. The class is open, and GoogleDaiTypedSource overrides ssai with a Google DAI
 * configuration. Builder fields are protected so a subclass builder can read them in its own
 * build.
 */
package com.valsafen.android.api.source

import com.valsafen.android.api.cmcd.CMCDTransmissionMode
import com.valsafen.android.api.latency.LatencyConfiguration
import com.valsafen.android.api.source.dash.DashPlaybackConfiguration
import com.valsafen.android.api.source.drm.DRMConfiguration
import com.valsafen.android.api.source.hls.HlsPlaybackConfiguration
import com.valsafen.android.api.source.ssai.SsaiDescription
import java.util.Objects

/**
 * One stream the player can play, with the settings that apply to it.
 */
open class TypedSource @JvmOverloads constructor(
    val src: String,
    val drm: DRMConfiguration? = null,
    val type: SourceType? = null,
    val headers: Map<String, String>? = null,
    val liveOffset: Double? = null,
    open val ssai: SsaiDescription? = null,
    hlsDateRange: Boolean? = null,
    val timeServer: String? = null,
    lowLatency: Boolean? = null,
    val latencyConfiguration: LatencyConfiguration? = null,
    val hls: HlsPlaybackConfiguration? = null,
    val dash: DashPlaybackConfiguration? = null,
    val cmcdTransmissionMode: CMCDTransmissionMode = CMCDTransmissionMode.DISABLED,
) {
    /**
     * The is- name makes Kotlin generate the Java getter isHlsDateRange(). The value stays
     * nullable, so null means not set rather than false.
     */
    val isHlsDateRange: Boolean? = hlsDateRange

    /**
     * Same pattern as isHlsDateRange: a nullable flag behind an is- getter.
     */
    val isLowLatency: Boolean? = lowLatency

    /**
     * Hand-written, since the class is not a data class. Every argument defaults to the current
     * value, so s.copy(type = SourceType.HLS) keeps src, headers and everything else from s. It
     * always constructs a plain TypedSource, so copying a GoogleDaiTypedSource this way returns
     * the base type. The ssai default reads the overridden property, though.
     */
    open fun copy(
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
    ): TypedSource = TypedSource(
        src, drm, type, headers, liveOffset, ssai, hlsDateRange, timeServer, lowLatency,
        latencyConfiguration, hls, dash, cmcdTransmissionMode
    )

    /**
     * Compares all thirteen values with ==, so maps and configurations compare through their own
     * equals. Only "is TypedSource" is checked, so a subclass instance equals a TypedSource
     * holding the same values.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TypedSource) return false
        return src == other.src &&
            drm == other.drm &&
            type == other.type &&
            headers == other.headers &&
            liveOffset == other.liveOffset &&
            ssai == other.ssai &&
            isHlsDateRange == other.isHlsDateRange &&
            timeServer == other.timeServer &&
            isLowLatency == other.isLowLatency &&
            latencyConfiguration == other.latencyConfiguration &&
            hls == other.hls &&
            dash == other.dash &&
            cmcdTransmissionMode == other.cmcdTransmissionMode
    }

    /**
     * Hashes exactly the values that equals compares, so equal sources get equal hash codes.
     * Objects.hash accepts null elements.
     */
    override fun hashCode(): Int = Objects.hash(
        src, drm, type, headers, liveOffset, ssai, isHlsDateRange, timeServer, isLowLatency,
        latencyConfiguration, hls, dash, cmcdTransmissionMode
    )

    /**
     * Only src is required up front. Every other value starts null, or DISABLED for CMCD, matching
     * the constructor defaults.
     */
    open class Builder(protected val src: String) {
        protected var drm: DRMConfiguration? = null
        protected var type: SourceType? = null
        protected var headers: Map<String, String>? = null
        protected var liveOffset: Double? = null
        protected var ssai: SsaiDescription? = null
        protected var hlsDateRange: Boolean? = null
        protected var timeServer: String? = null
        protected var lowLatency: Boolean? = null
        protected var latencyConfiguration: LatencyConfiguration? = null
        protected var hls: HlsPlaybackConfiguration? = null
        protected var dash: DashPlaybackConfiguration? = null
        protected var cmcdTransmissionMode: CMCDTransmissionMode = CMCDTransmissionMode.DISABLED

        fun drm(drm: DRMConfiguration?) = apply { this.drm = drm }

        fun type(type: SourceType?) = apply { this.type = type }

        fun headers(headers: Map<String, String>?) = apply { this.headers = headers }

        fun liveOffset(liveOffset: Double?) = apply { this.liveOffset = liveOffset }

        fun ssai(ssai: SsaiDescription?) = apply { this.ssai = ssai }

        fun hlsDateRange(hlsDateRange: Boolean?) = apply { this.hlsDateRange = hlsDateRange }

        fun timeServer(timeServer: String?) = apply { this.timeServer = timeServer }

        fun lowLatency(lowLatency: Boolean?) = apply { this.lowLatency = lowLatency }

        fun latencyConfiguration(latencyConfiguration: LatencyConfiguration?) = apply { this.latencyConfiguration = latencyConfiguration }

        fun hls(hls: HlsPlaybackConfiguration?) = apply { this.hls = hls }

        fun dash(dash: DashPlaybackConfiguration?) = apply { this.dash = dash }

        fun cmcdTransmissionMode(cmcdTransmissionMode: CMCDTransmissionMode) = apply { this.cmcdTransmissionMode = cmcdTransmissionMode }

        // Open so a subclass builder can return its own type. It reads the fields when called, so
        // the last setter call for each value wins.
        open fun build(): TypedSource = TypedSource(
            src, drm, type, headers, liveOffset, ssai, hlsDateRange, timeServer, lowLatency,
            latencyConfiguration, hls, dash, cmcdTransmissionMode
        )
    }
}
