/*
 * Event carrying a list of qualities that also exposes the list's first entry as its single
 * quality; the audio and video target-quality events extend it.
 */
package com.valsafen.android.internal.event.track.mediatrack;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.mediatrack.AbstractTargetQualityChangedEvent;
import com.valsafen.android.api.player.track.mediatrack.quality.Quality;
import com.valsafen.android.internal.event.track.mediatrack.audio.SingleQualityEvent;

import com.valsafen.android.api.player.track.mediatrack.quality.QualityList;

import java.util.Date;

public class MediaTrackQualitiesEvent<Q extends Quality, E extends AbstractTargetQualityChangedEvent<Q, E>> extends SingleQualityEvent<Q, E> implements AbstractTargetQualityChangedEvent<Q, E> {

    protected QualityList qualities;

    public MediaTrackQualitiesEvent(EventType<E> type, Date date, QualityList qualities) {
        // Item 0 becomes the single quality, or null for an empty list; a null list throws at
        // length(), and the cast to Q is unchecked.
        super(type,
                date,
                qualities.length() > 0? (Q) qualities.getItem(0) : null);
        this.qualities = qualities;
    }

    @Override
    public QualityList getQualities() {
        return qualities;
    }

}
