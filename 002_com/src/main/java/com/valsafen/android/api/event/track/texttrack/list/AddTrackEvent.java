package com.valsafen.android.api.event.track.texttrack.list;

import com.valsafen.android.api.player.track.texttrack.TextTrack;

/**
 * Dispatched when a text track is added.
 */
public interface AddTrackEvent extends com.valsafen.android.api.event.track.tracklist.AddTrackEvent<TextTrack> {
}
