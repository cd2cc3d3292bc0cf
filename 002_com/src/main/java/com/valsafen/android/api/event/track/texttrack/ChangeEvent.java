package com.valsafen.android.api.event.track.texttrack;

/**
 * Dispatched when the mode of a text track changes.
 */
public interface ChangeEvent extends TextTrackEvent<ChangeEvent> {
}
