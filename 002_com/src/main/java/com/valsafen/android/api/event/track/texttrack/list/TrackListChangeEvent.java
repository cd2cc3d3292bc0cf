package com.valsafen.android.api.event.track.texttrack.list;

import com.valsafen.android.api.player.track.texttrack.TextTrack;

/**
 * Dispatched when a text track changes.
 */
public interface TrackListChangeEvent extends com.valsafen.android.api.event.track.tracklist.TrackListChangeEvent<TextTrack> {
}
