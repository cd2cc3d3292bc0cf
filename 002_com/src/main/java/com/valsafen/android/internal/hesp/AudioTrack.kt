/*
 * Describes one audio track decoded with kotlinx.serialization. Its quality list is read from the
 * JSON key "tracks", and label and baseUrl default to null when absent.
 */
package com.valsafen.android.internal.hesp

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class AudioTrack(
    val id: String,
    val language: String,
    override val label: String? = null,
    @SerialName("tracks")
    override val qualities: List<AudioQuality>,
    override val baseUrl: String? = null,
    val channels: Int? = null,
    val protection: SwitchingSetProtection? = null,
    override val continuationPattern: String,
    override val initializationPattern: String,
) : Track {

    /**
     * This field is excluded from serialization, so it must be assigned after decoding. Reading it
     * before then throws UninitializedPropertyAccessException.
     */
    @Transient
    override lateinit var parent: HespPresentation
}
