package com.valsafen.android.api.event.track.tracklist;

/**
 * Dispatched when a track is added to a track list.
 */
public interface AddTrackEvent<T> extends TrackListEvent<AddTrackEvent<T>, T> {
}
