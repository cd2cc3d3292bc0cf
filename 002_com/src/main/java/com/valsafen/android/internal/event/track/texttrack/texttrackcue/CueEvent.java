/*
 * Holds the cue for its subclasses and passes the type and date to BaseEvent. It implements no
 * event interface itself, leaving that to CueEnterEvent and CueExitEvent.
 */
package com.valsafen.android.internal.event.track.texttrack.texttrackcue;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue;
import com.valsafen.android.internal.event.BaseEvent;

import java.util.Date;

/**
 * Base of the events a text track cue dispatches.
 */
public class CueEvent<E> extends BaseEvent<E> {
    private final TextTrackCue cue;

    public CueEvent(EventType<E> type, Date date, TextTrackCue cue) {
        super(type, date);
        this.cue = cue;
    }

    public TextTrackCue getCue() {
        return cue;
    }

    @Override
    public String toString() {
        // The cue comes first, joined directly to BaseEvent's text.
        return "cue=" + cue + super.toString();
    }
}
