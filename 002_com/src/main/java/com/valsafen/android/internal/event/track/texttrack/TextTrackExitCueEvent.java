/*
 * Carries a text track and the cue of it that stopped being active. The caller passes the event
 * type, TrackEvent keeps the type and date, and both the track and the cue live in final fields
 * here.
 */
package com.valsafen.android.internal.event.track.texttrack;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.texttrack.ExitCueEvent;
import com.valsafen.android.api.player.track.texttrack.TextTrack;
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue;
import com.valsafen.android.internal.event.track.TrackEvent;

import java.util.Date;

/**
 * Dispatched by a text track when one of its cues is no longer active.
 */
public class TextTrackExitCueEvent extends TrackEvent<ExitCueEvent> implements ExitCueEvent {
    private final TextTrack track;
    private final TextTrackCue cue;

    public TextTrackExitCueEvent(EventType<ExitCueEvent> type, Date date,
                                  TextTrack track, TextTrackCue cue) {
        super(type, date);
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
        // As with the add and remove cue events, the cue is printed and the track is not.
        return "texttrack.ExitCueEvent{" +
                "cue=" + cue +
                super.toString() +
                " }";
    }
}
