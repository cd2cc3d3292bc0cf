/*
 * The seven event types a text track dispatches. ADDCUE, REMOVECUE, ENTERCUE, EXITCUE and
 * UPDATECUE deliver events carrying both the track and a cue. CHANGE and CUECHANGE deliver events
 * carrying only the track, so the cues involved are not part of those events.
 */
package com.valsafen.android.api.event.track.texttrack;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.EventTypeImpl;

/**
 * The event types a text track dispatches.
 */
public class TextTrackEventTypes {
    public static final EventType<AddCueEvent> ADDCUE = new EventTypeImpl<>("addcue");

    public static final EventType<RemoveCueEvent> REMOVECUE = new EventTypeImpl<>("removecue");

    public static final EventType<EnterCueEvent> ENTERCUE = new EventTypeImpl<>("entercue");

    public static final EventType<ExitCueEvent> EXITCUE = new EventTypeImpl<>("exitcue");

    public static final EventType<UpdateCueEvent> UPDATECUE = new EventTypeImpl<>("updatecue");

    public static final EventType<ChangeEvent> CHANGE = new EventTypeImpl<>("change");

    public static final EventType<CueChangeEvent> CUECHANGE = new EventTypeImpl<>("cuechange");
}
