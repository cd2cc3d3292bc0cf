package com.valsafen.android.api.event.track.texttrack;

/**
 * Dispatched when the active cues of a text track change.
 */
public interface CueChangeEvent extends TextTrackEvent<CueChangeEvent> {
}
