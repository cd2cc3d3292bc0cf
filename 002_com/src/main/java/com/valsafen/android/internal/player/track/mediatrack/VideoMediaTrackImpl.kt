/*
 * Specializes the generic media track for video qualities and maps each change hook onto a video
 * event that carries a fresh timestamp. On an active-quality change, the stored quality is updated
 * first and the event is dispatched second, so state and event agree when listeners react.
 */
package com.valsafen.android.internal.player.track.mediatrack

import com.valsafen.android.api.event.track.mediatrack.video.VideoTrackEventTypes
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality
import com.valsafen.android.internal.event.track.mediatrack.video.VideoActiveQualityChangedEvent
import com.valsafen.android.internal.event.track.mediatrack.video.VideoTargetQualityChangedEvent
import com.valsafen.android.internal.event.track.mediatrack.video.VideoTrackChangedEvent
import com.valsafen.android.internal.player.track.mediatrack.quality.list.QualityListImpl
import java.util.Date

/**
 * With the defaults, a video track can be built with empty quality and target lists and no active
 * quality. Enabling and target changes always go through the given adapter.
 */
class VideoMediaTrackImpl(
        id: String?,
        uid: Int,
        label: String?,
        language: String?,
        kind: String?,
        qualities: List<VideoQuality> = emptyList(),
        targetQualities: List<VideoQuality> = emptyList(),
        activeQuality: VideoQuality? = null,
        adapter: MediaTrackImpl.Adapter<VideoQuality>
) : MediaTrackImpl<VideoQuality>(id, uid, label, language, kind, qualities, targetQualities, activeQuality, adapter) {

    override fun targetQualityChanged(qualities: QualityListImpl<VideoQuality>) {
        dispatchEventSync(VideoTargetQualityChangedEvent(VideoTrackEventTypes.TARGETQUALITYCHANGEDEVENT, Date(), qualities))
    }

    override fun trackChanged() {
        dispatchEventSync(VideoTrackChangedEvent(Date(), this))
    }

    override fun activeQualityChanged(quality: VideoQuality?) {
        setActiveQuality(quality)
        dispatchEventSync(VideoActiveQualityChangedEvent(VideoTrackEventTypes.ACTIVEQUALITYCHANGEDEVENT, Date(), quality))
    }
}
