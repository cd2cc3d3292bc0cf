/*
 * Carries only the text track whose active cues changed, not the cues themselves. The type and
 * date go to TrackEvent, and the track is kept here for getTrack.
 */
package com.valsafen.android.internal.event.track.texttrack;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.texttrack.CueChangeEvent;
import com.valsafen.android.api.player.track.texttrack.TextTrack;
import com.valsafen.android.internal.event.track.TrackEvent;

import java.util.Date;

/**
 * Dispatched by a text track when its active cues change.
 */
public class TextTrackCueChangeEvent extends TrackEvent<CueChangeEvent> implements CueChangeEvent {
    private final TextTrack track;

    public TextTrackCueChangeEvent(EventType<CueChangeEvent> type, Date date, TextTrack track) {
        super(type, date);
        this.track = track;
    }

    @Override
    public TextTrack getTrack() {
        return track;
    }

    @Override
    public String toString() {
        // Like the mode change event, this prints the track; only the prefix differs.
        return "texttrack.CueChangeEvent{" +
                "track=" + track +
                super.toString() +
                " }";
    }
}
