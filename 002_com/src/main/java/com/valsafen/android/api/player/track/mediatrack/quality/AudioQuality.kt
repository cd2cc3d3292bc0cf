package com.valsafen.android.api.player.track.mediatrack.quality

/**
 * An audio encoding.
 */
interface AudioQuality : Quality {
    /**
     * The sampling rate in Hz.
     */
    val audioSamplingRate: Long
}
