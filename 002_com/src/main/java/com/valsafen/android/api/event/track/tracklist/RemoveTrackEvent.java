package com.valsafen.android.api.event.track.tracklist;

/**
 * Dispatched when a track is removed from a track list.
 */
public interface RemoveTrackEvent<T> extends TrackListEvent<RemoveTrackEvent<T>, T> {
}
