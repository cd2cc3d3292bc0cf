/*
 * The three event types an audio track dispatches, each tied to an audio event interface of this
 * package. The "change" string recurs in other event type classes, so the typed constant, not its
 * name, fixes which event a listener gets.
 */
package com.valsafen.android.api.event.track.mediatrack.audio;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.EventTypeImpl;

/**
 * The event types an audio track dispatches.
 */
public class AudioTrackEventTypes {
    public static final EventType<ChangeEvent> CHANGE = new EventTypeImpl<>("change");

    public static final EventType<ActiveQualityChangedEvent> ACTIVEQUALITYCHANGEDEVENT = new EventTypeImpl<>("activequalitychanged");

    public static final EventType<TargetQualityChangedEvent> TARGETQUALITYCHANGEDEVENT = new EventTypeImpl<>("targetqualitychanged");
}
