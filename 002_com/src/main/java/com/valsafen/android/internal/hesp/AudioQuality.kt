package com.valsafen.android.internal.hesp

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * One audio quality of an [AudioTrack], read from the track's "tracks" list.
 */
@Serializable
data class AudioQuality(
    override val id: String,
    override val codecs: String,
    override val bandwidth: Long,
    val sampleRate: Int,
) : Quality {

    /**
     * Not read from JSON, so it must be assigned after deserialization; reading it earlier throws.
     */
    @Transient
    override lateinit var parent: Track
}
