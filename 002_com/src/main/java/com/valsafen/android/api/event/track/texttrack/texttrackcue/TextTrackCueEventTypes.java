/*
 * Event types a single text track cue dispatches. They are typed with Object rather than
 * TextTrackCueEvent, so listeners get no typed access to the cue without a cast.
 */
package com.valsafen.android.api.event.track.texttrack.texttrackcue;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.EventTypeImpl;

/**
 * The event types a text track cue dispatches.
 */
public class TextTrackCueEventTypes {
    public static final EventType<Object> ENTER = new EventTypeImpl<>("enter");

    public static final EventType<Object> EXIT = new EventTypeImpl<>("exit");

    public static final EventType<Object> UPDATE = new EventTypeImpl<>("update");
}
