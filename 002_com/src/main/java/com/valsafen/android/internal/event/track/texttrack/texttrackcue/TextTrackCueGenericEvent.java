/*
 * Generic cue event that passes type, date and cue straight to CueEvent, typed on Object, and
 * exposes them through TextTrackCueEvent.
 */
package com.valsafen.android.internal.event.track.texttrack.texttrackcue;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.texttrack.texttrackcue.TextTrackCueEvent;
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue;

import java.util.Date;

public class TextTrackCueGenericEvent extends CueEvent<Object> implements TextTrackCueEvent {

    public TextTrackCueGenericEvent(EventType<Object> type, Date date, TextTrackCue cue) {
        super(type, date, cue);
    }

}
