/*
 * Serializable description of one presentation with its time bounds, audio and video tracks,
 * current time, and optional base URL and protection, plus a link to its owning manifest.
 */
package com.valsafen.android.internal.hesp

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@SerialName("com.valsafen.android.internal.hesp.Presentation")
data class HespPresentation(
    val id: String,
    val timeBounds: TimeBounds,
    val audio: List<AudioTrack>,
    val video: List<VideoTrack>,
    val currentTime: ScaledValue,
    val baseUrl: String? = null,
    val protection: SwitchingSetProtection? = null
) {
    /**
     * Excluded from serialization, so it must be assigned after decoding; reading it before then
     * throws.
     */
    @Transient
    lateinit var parent: HespManifest

    override fun toString(): String =
        "Presentation(id=" + id + ", timeBounds=" + timeBounds + ", audio=" + audio + ", video=" + video +
            ", currentTime=" + currentTime + ", baseUrl=" + baseUrl + ", protection=" + protection + ")"
}
