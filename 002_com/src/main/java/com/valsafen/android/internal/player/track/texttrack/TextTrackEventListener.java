/*
 * Forwards a text track or player event to one of seven static TextTrackCueUpdater handlers for
 * its owner, chosen by the index given at construction. Each branch casts the incoming event to
 * the class its handler takes, covering track mode changes, cue add, remove and update, internal
 * time updates, play and seeking.
 */
package com.valsafen.android.internal.player.track.texttrack;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.player.PlayEvent;
import com.valsafen.android.api.event.player.SeekingEvent;
import com.valsafen.android.api.event.track.texttrack.AddCueEvent;
import com.valsafen.android.api.event.track.texttrack.ChangeEvent;
import com.valsafen.android.api.event.track.texttrack.RemoveCueEvent;
import com.valsafen.android.api.event.track.texttrack.UpdateCueEvent;
import internalevents.InternalEvent;

public final class TextTrackEventListener implements EventListener {
    public final int index;
    public final TextTrackCueUpdater owner;

    /**
     * The caller picks the index for the event type it registers on, since a mismatched event
     * fails its cast at dispatch.
     */
    public TextTrackEventListener(TextTrackCueUpdater owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override // com.valsafen.android.api.event.EventListener
    public final void handleEvent(Event event) {
        // Indexes 0 to 5 map to mode change, add cue, remove cue, update cue, time update and
        // play.
        switch (this.index) {
            case 0:
                TextTrackCueUpdater.onTrackModeChange(this.owner, (ChangeEvent) event);
                return;
            case 1:
                TextTrackCueUpdater.onAddCue(this.owner, (AddCueEvent) event);
                return;
            case 2:
                TextTrackCueUpdater.onRemoveCue(this.owner, (RemoveCueEvent) event);
                return;
            case 3:
                TextTrackCueUpdater.onUpdateCue(this.owner, (UpdateCueEvent) event);
                return;
            case 4:
                // Time updates arrive as InternalEvent rather than an api event class, so this
                // branch casts to that type.
                TextTrackCueUpdater.onTimeUpdate(this.owner, (InternalEvent) event);
                return;
            case 5:
                TextTrackCueUpdater.onPlay(this.owner, (PlayEvent) event);
                return;
            // Index 6 and any value not matched above reach onSeeking; the event must then be a
            // SeekingEvent or ClassCastException is thrown.
            default:
                TextTrackCueUpdater.onSeeking(this.owner, (SeekingEvent) event);
                return;
        }
    }
}
