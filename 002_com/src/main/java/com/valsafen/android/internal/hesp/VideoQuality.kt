package com.valsafen.android.internal.hesp

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * One video quality of a [VideoTrack], read from the track's "tracks" list.
 */
@Serializable
data class VideoQuality(
    override val id: String,
    override val codecs: String,
    override val bandwidth: Long,
    val averageBandwidth: Long? = null,
    val frameRate: ScaledValue,
    val resolution: Resolution,
) : Quality {

    /**
     * Not read from JSON, so it must be assigned after deserialization; reading it earlier throws.
     */
    @Transient
    override lateinit var parent: Track
}
