package com.valsafen.android.api.event.track.texttrack.list;

import com.valsafen.android.api.player.track.texttrack.TextTrack;

/**
 * Dispatched when a text track is removed.
 */
public interface RemoveTrackEvent extends com.valsafen.android.api.event.track.tracklist.RemoveTrackEvent<TextTrack> {
}
