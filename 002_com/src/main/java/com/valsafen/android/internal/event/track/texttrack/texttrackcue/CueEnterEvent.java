/*
 * Marks a cue becoming active. It adds only the TextTrackCueEvent interface, while CueEvent keeps
 * the cue and passes the type and date to BaseEvent.
 */
package com.valsafen.android.internal.event.track.texttrack.texttrackcue;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.texttrack.texttrackcue.TextTrackCueEvent;
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue;

import java.util.Date;

/**
 * Dispatched by a cue when it becomes active.
 */
public class CueEnterEvent extends CueEvent<Object> implements TextTrackCueEvent {
    public CueEnterEvent(EventType<Object> type, Date date, TextTrackCue cue) {
        super(type, date, cue);
    }
}
