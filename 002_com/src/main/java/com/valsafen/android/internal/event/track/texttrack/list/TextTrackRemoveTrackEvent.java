/*
 * Text-list event reporting a removed text track; it mirrors the add event, with TrackListEvent2
 * holding the track and timestamp and this class supplying the RemoveTrackEvent type and label.
 */
package com.valsafen.android.internal.event.track.texttrack.list;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.player.track.texttrack.TextTrack;
import com.valsafen.android.internal.event.track.tracklist.TrackListEvent2;

import com.valsafen.android.api.event.track.texttrack.list.RemoveTrackEvent;

import java.util.Date;

public class TextTrackRemoveTrackEvent extends TrackListEvent2<RemoveTrackEvent, TextTrack> implements RemoveTrackEvent {
    public TextTrackRemoveTrackEvent(EventType<RemoveTrackEvent> type, Date timeStamp, TextTrack textTrack) {
        super(type, timeStamp, textTrack);
    }

    @Override
    public String toString() {
        // Only this label differs from the add event's text, so it is what separates the two in
        // logs.
        return "texttrack.list.RemoveTrackEvent{ " +
                super.toString() +
                " }";
    }
}
