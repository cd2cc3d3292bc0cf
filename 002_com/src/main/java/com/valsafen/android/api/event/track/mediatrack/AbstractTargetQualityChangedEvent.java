/*
 * Shared shape of the audio and video target quality events. Q fixes the quality kind, so
 * getQualities and getQuality are typed for audio or video. E is the concrete event type.
 */
package com.valsafen.android.api.event.track.mediatrack;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.player.track.mediatrack.quality.Quality;
import com.valsafen.android.api.player.track.mediatrack.quality.QualityList;

/**
 * Dispatched when the target qualities of a media track change.
 */
public interface AbstractTargetQualityChangedEvent<Q extends Quality, E> extends Event<E> {
    QualityList<Q> getQualities();

    Q getQuality();
}
