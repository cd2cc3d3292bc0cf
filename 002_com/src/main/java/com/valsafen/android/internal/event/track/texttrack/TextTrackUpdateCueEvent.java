/*
 * Event for an updated cue on a text track; it pairs the track with the cue, keeps type and date
 * in TrackEvent, and differs from the enter-cue event only in its interface and label.
 */
package com.valsafen.android.internal.event.track.texttrack;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.texttrack.UpdateCueEvent;
import com.valsafen.android.api.player.track.texttrack.TextTrack;
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue;
import com.valsafen.android.internal.event.track.TrackEvent;

import java.util.Date;

public class TextTrackUpdateCueEvent extends TrackEvent<UpdateCueEvent> implements UpdateCueEvent {
    private final TextTrack track;
    private final TextTrackCue cue;

    public TextTrackUpdateCueEvent(EventType<UpdateCueEvent> type, Date date,
                                   TextTrack track, TextTrackCue cue) {
        super(type, date);
        // Stored as passed, without null checks or copies, so later changes to the cue object show
        // through getCue().
        this.track = track;
        this.cue = cue;
    }

    @Override
    public TextTrackCue getCue() {
        return cue;
    }

    @Override
    public TextTrack getTrack() {
        return this.track;
    }

    @Override
    public String toString() {
        // Prints the cue and the parent's fields; the track is left out of the text.
        return "texttrack.UpdateCueEvent{" +
                "cue=" + cue +
                super.toString() +
                " }";
    }
}
