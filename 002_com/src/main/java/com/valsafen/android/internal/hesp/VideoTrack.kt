/*
 * Describes a serializable video track, where the JSON "tracks" array fills its qualities and
 * label, base URL, protection and captions are optional.
 */
package com.valsafen.android.internal.hesp

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class VideoTrack(val id: String,
                      override val label: String? = null,
                      @SerialName("tracks") override val qualities: List<VideoQuality>,
                      override val baseUrl: String? = null,
                      val protection: SwitchingSetProtection? = null,
                      val captions: List<Caption>? = null,
                      override val continuationPattern: String,
                      override val initializationPattern: String) : Track {

    /**
     * Serialization skips this field, so it must be set after decoding; reading it before then
     * throws UninitializedPropertyAccessException.
     */
    @Transient
    override lateinit var parent: HespPresentation
}
