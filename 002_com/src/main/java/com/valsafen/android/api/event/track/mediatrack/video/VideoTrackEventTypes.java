/*
 * The three event types of a video track. Unlike the audio constant, ACTIVEQUALITYCHANGEDEVENT is
 * typed with VideoQualityChangedEvent, so its listeners receive that interface. CHANGE and
 * TARGETQUALITYCHANGEDEVENT use this package's ChangeEvent and TargetQualityChangedEvent.
 */
package com.valsafen.android.api.event.track.mediatrack.video;

import com.valsafen.android.api.event.EventType;
import videoquality.VideoQualityChangedEvent;
import com.valsafen.android.internal.event.EventTypeImpl;

/**
 * The event types a video track dispatches.
 */
public class VideoTrackEventTypes {
    public static final EventType<ChangeEvent> CHANGE = new EventTypeImpl<>("change");

    public static final EventType<VideoQualityChangedEvent> ACTIVEQUALITYCHANGEDEVENT = new EventTypeImpl<>("activequalitychanged");

    public static final EventType<TargetQualityChangedEvent> TARGETQUALITYCHANGEDEVENT = new EventTypeImpl<>("targetqualitychanged");
}
