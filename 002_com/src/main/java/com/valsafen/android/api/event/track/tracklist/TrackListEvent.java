/*
 * Base of the track list events: E is the subtype, and T is the track type that getTrack returns.
 */
package com.valsafen.android.api.event.track.tracklist;

import com.valsafen.android.api.event.Event;

/**
 * An event of a track list about one of its tracks.
 */
public interface TrackListEvent<E, T> extends Event<E> {
    T getTrack();
}
