/*
 * Base of the text track events: every subtype returns its TextTrack, and E is that subtype.
 */
package com.valsafen.android.api.event.track.texttrack;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.player.track.texttrack.TextTrack;

/**
 * An event of a text track.
 */
public interface TextTrackEvent<E> extends Event<E> {
    TextTrack getTrack();
}
