/*
 * Base of the events a single cue dispatches: getCue returns that cue, and E is the subtype.
 */
package com.valsafen.android.api.event.track.texttrack.texttrackcue;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue;

/**
 * An event of a text track cue.
 */
public interface TextTrackCueEvent<E> extends Event<E> {
    TextTrackCue getCue();
}
