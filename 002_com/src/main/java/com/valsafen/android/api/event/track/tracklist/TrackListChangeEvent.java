package com.valsafen.android.api.event.track.tracklist;

/**
 * Dispatched when a track of a track list changes, for example when it is enabled.
 */
public interface TrackListChangeEvent<T> extends TrackListEvent<TrackListChangeEvent<T>, T> {
}
