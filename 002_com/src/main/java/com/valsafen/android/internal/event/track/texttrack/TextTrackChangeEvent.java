/*
 * Carries the text track whose mode changed. The caller supplies the event type, TrackEvent keeps
 * the type and date, and the track is held in a final field here for getTrack.
 */
package com.valsafen.android.internal.event.track.texttrack;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.texttrack.ChangeEvent;
import com.valsafen.android.api.player.track.texttrack.TextTrack;
import com.valsafen.android.internal.event.track.TrackEvent;

import java.util.Date;

/**
 * Dispatched by a text track when its mode change.
 */
public class TextTrackChangeEvent extends TrackEvent<ChangeEvent> implements ChangeEvent {
    private final TextTrack track;

    public TextTrackChangeEvent(EventType<ChangeEvent> type, Date date, TextTrack track) {
        super(type, date);
        this.track = track;
    }

    @Override
    public TextTrack getTrack() {
        return track;
    }

    @Override
    public String toString() {
        // The track is printed before the parent text, with nothing in between.
        return "texttrack.ChangeEvent{" +
                "track=" + track +
                super.toString() +
                " }";
    }
}
