/*
 * Carries one CMCD report; Gson serializes each property under the short key in its EventName
 * annotation, an alias of SerializedName. CmcdStateBuilder sets state, timestamp, duration, tracks
 * and reason, and sets the averaged measurements only once samples exist.
 */
package com.valsafen.android.internal.theolive.cmcd

import com.google.gson.annotations.SerializedName as EventName

internal data class CMCDState(
    @EventName("sta") var playbackState: String,
    @EventName("bl") var bufferLength: Int? = null,
    @EventName("tbl") var targetBufferLength: Int? = null,
    @EventName("ltc") var latency: Int? = null,
    @EventName("mtp") var bandwidthEstimate: Int? = null,

    @EventName("ts") var timestamp: Long,
    @EventName("theo-d") var duration: Long,
    @EventName("theo-vt") var activeVideoTrack: String? = null,
    @EventName("theo-at") var activeAudioTrack: String? = null,

    @EventName("theo-w") var weight: Int? = null, // amount of measurements taken into account for the CMCD event
    @EventName("theo-r") var reason: String? = null

)
