/*
 * Event types of the text track list, each typed with this package's subinterface that fixes the
 * track to TextTrack. TRACKLISTCHANGE uses the name "change", as on the audio and video lists.
 */
package com.valsafen.android.api.event.track.texttrack.list;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.EventTypeImpl;

/**
 * The event types the text track list dispatches.
 */
public class TextTrackListEventTypes {
    public static final EventType<AddTrackEvent> ADDTRACK = new EventTypeImpl<>("addtrack");

    public static final EventType<RemoveTrackEvent> REMOVETRACK = new EventTypeImpl<>("removetrack");

    public static final EventType<TrackListChangeEvent> TRACKLISTCHANGE = new EventTypeImpl<>("change");
}
