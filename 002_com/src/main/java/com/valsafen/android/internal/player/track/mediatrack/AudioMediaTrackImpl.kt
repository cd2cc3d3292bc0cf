/*
 * Adapts the generic media track logic to audio qualities and turns each base-class change hook
 * into an audio-specific event stamped with the current time. activeQualityChanged stores the new
 * quality before dispatching, so a listener that reads getActiveQuality() sees the value the event
 * carries.
 */
package com.valsafen.android.internal.player.track.mediatrack

import com.valsafen.android.api.event.track.mediatrack.audio.AudioTrackEventTypes
import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality
import com.valsafen.android.internal.event.track.mediatrack.audio.AudioActiveQualityChangedEvent
import com.valsafen.android.internal.event.track.mediatrack.audio.AudioTargetQualityChangedEvent
import com.valsafen.android.internal.event.track.mediatrack.audio.AudioTrackChangedEvent
import com.valsafen.android.internal.player.track.mediatrack.quality.list.QualityListImpl
import java.util.Date

/**
 * The defaults let a track start with no known qualities, no target and no active quality. The
 * adapter is required because enabling and target selection are delegated to it.
 */
class AudioMediaTrackImpl(
        id: String?,
        uid: Int,
        label: String?,
        language: String?,
        kind: String?,
        qualities: List<AudioQuality> = emptyList(),
        targetQualities: List<AudioQuality> = emptyList(),
        activeQuality: AudioQuality? = null,
        adapter: MediaTrackImpl.Adapter<AudioQuality>
) : MediaTrackImpl<AudioQuality>(id, uid, label, language, kind, qualities, targetQualities, activeQuality, adapter) {

    override fun targetQualityChanged(qualities: QualityListImpl<AudioQuality>) {
        dispatchEventSync(AudioTargetQualityChangedEvent(AudioTrackEventTypes.TARGETQUALITYCHANGEDEVENT, Date(), qualities))
    }

    override fun trackChanged() {
        dispatchEventSync(AudioTrackChangedEvent(Date(), this))
    }

    override fun activeQualityChanged(quality: AudioQuality?) {
        setActiveQuality(quality)
        dispatchEventSync(AudioActiveQualityChangedEvent(AudioTrackEventTypes.ACTIVEQUALITYCHANGEDEVENT, Date(), quality))
    }
}
