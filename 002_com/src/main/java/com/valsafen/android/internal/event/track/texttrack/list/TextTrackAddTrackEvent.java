/*
 * Text-list event reporting an added text track; TrackListEvent2 stores the track and timestamp,
 * and this class supplies the AddTrackEvent type and a labelled text form.
 */
package com.valsafen.android.internal.event.track.texttrack.list;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.player.track.texttrack.TextTrack;
import com.valsafen.android.internal.event.track.tracklist.TrackListEvent2;

import com.valsafen.android.api.event.track.texttrack.list.AddTrackEvent;

import java.util.Date;

public class TextTrackAddTrackEvent extends TrackListEvent2<AddTrackEvent, TextTrack> implements AddTrackEvent {
    public TextTrackAddTrackEvent(EventType<AddTrackEvent> type, Date timeStamp, TextTrack textTrack) {
        super(type, timeStamp, textTrack);
    }

    @Override
    public String toString() {
        // Wraps the parent's text in a texttrack.list label to mark it as a text-track add.
        return "texttrack.list.AddTrackEvent{ " +
                super.toString() +
                " }";
    }
}
