/*
 * Audio variant of the quality model: it keeps a sampling-rate range, reports the range's
 * midpoint, and its update stores the range before passing the common fields to the base update.
 */
package com.valsafen.android.internal.player.track.mediatrack.quality

import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality

internal class AudioQualityImpl(
    id: String,
    uid: Int,
    name: String?,
    bandwidth: Long,
    codecs: String?,
    private var minAudioSamplingRate: Long,
    private var maxAudioSamplingRate: Long,
) : QualityImpl(id, uid, name, bandwidth, codecs),
    AudioQuality {

    override val audioSamplingRate: Long get() {
      // Takes the midpoint and truncates it toward zero, so 44100 and 48000 give 46050.
      return ((minAudioSamplingRate + maxAudioSamplingRate) * 0.5).toLong()
    }

    /**
     * There is no equality check here, so every call reaches the base update and dispatches an
     * event.
     */
    fun update(
        id: String = this.id,
        name: String? = this.name,
        bandwidth: Long = this.bandwidth,
        codecs: String? = this.codecs,
        minAudioSamplingRate: Long = this.minAudioSamplingRate,
        maxAudioSamplingRate: Long = this.maxAudioSamplingRate,
    ) {
        this.minAudioSamplingRate = minAudioSamplingRate
        this.maxAudioSamplingRate = maxAudioSamplingRate
        // Resolves to the base update, which applies the common fields and dispatches the event
        update(id, name, bandwidth, codecs)
    }
}
