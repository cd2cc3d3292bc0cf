/*
 * Generic over the event interface E and the track type T, so the audio, video and text list
 * events share one stored track and one getTrack.
 */
package com.valsafen.android.internal.event.track.tracklist;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.BaseEvent;

import java.util.Date;

/**
 * Base of the events a track list dispatches about one of its tracks.
 */
public class TrackListEvent2<E, T> extends BaseEvent<E> {
    private final T track;

    public TrackListEvent2(EventType<E> type, Date date, T track) {
        super(type, date);
        this.track = track;
    }

    public T getTrack() {
        return track;
    }

    @Override
    public String toString() {
        // Subclasses wrap this text in their own prefix and braces.
        return "track=" + track + super.toString();
    }
}
