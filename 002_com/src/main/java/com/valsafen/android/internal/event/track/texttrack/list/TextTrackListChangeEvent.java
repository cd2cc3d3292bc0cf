/*
 * Carries a text track of a list that changed. Unlike the media list events, it uses the text
 * track list interface, which takes no type arguments. It keeps the track through TrackListEvent2.
 */
package com.valsafen.android.internal.event.track.texttrack.list;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.texttrack.list.TrackListChangeEvent;
import com.valsafen.android.api.player.track.texttrack.TextTrack;
import com.valsafen.android.internal.event.track.tracklist.TrackListEvent2;

import java.util.Date;

/**
 * Dispatched when a text track of the list changes.
 */
public class TextTrackListChangeEvent extends TrackListEvent2<TrackListChangeEvent, TextTrack> implements TrackListChangeEvent {
    public TextTrackListChangeEvent(EventType<TrackListChangeEvent> type, Date timeStamp, TextTrack textTrack) {
        super(type, timeStamp, textTrack);
    }

    @Override
    public String toString() {
        // The parent adds the track and BaseEvent's text after this prefix.
        return "texttrack.list.TrackListChangeEvent{ " +
                super.toString() +
                " }";
    }
}
