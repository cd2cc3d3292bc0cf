/*
 * Receives one kind of text track event and passes it, cast to its concrete class, to the matching
 * static SubtitleViewController handler for the stored owner. The index set at construction picks
 * which of six handlers runs, so one class can stand in for remove-cue, change, enter-cue,
 * exit-cue, add-track and remove-track listeners.
 */
package com.valsafen.android.internal.player.track.texttrack;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.track.texttrack.ChangeEvent;
import com.valsafen.android.api.event.track.texttrack.EnterCueEvent;
import com.valsafen.android.api.event.track.texttrack.ExitCueEvent;
import com.valsafen.android.api.event.track.texttrack.RemoveCueEvent;
import textevents.AddTrackEvent;
import textevents.RemoveTrackEvent;

public final class TextTrackCueEventListener implements EventListener {
    public final int index;
    public final SubtitleViewController owner;

    /**
     * The index must match the event type this listener will be registered for, as each branch
     * casts the event without checking it.
     */
    public TextTrackCueEventListener(SubtitleViewController owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override // com.valsafen.android.api.event.EventListener
    public final void handleEvent(Event event) {
        // Indexes 0 to 4 map to remove-cue, change, enter-cue, exit-cue and add-track in that
        // order.
        switch (this.index) {
            case 0:
                SubtitleViewController.handleRemoveCue(this.owner, (RemoveCueEvent) event);
                return;
            case 1:
                SubtitleViewController.handleChange(this.owner, (ChangeEvent) event);
                return;
            case 2:
                SubtitleViewController.handleEnterCue(this.owner, (EnterCueEvent) event);
                return;
            case 3:
                SubtitleViewController.handleExitCue(this.owner, (ExitCueEvent) event);
                return;
            case 4:
                SubtitleViewController.handleAddTrack(this.owner, (AddTrackEvent) event);
                return;
            // Index 5 and any other value go to handleRemoveTrack; a non-RemoveTrackEvent here
            // throws ClassCastException.
            default:
                SubtitleViewController.handleRemoveTrack(this.owner, (RemoveTrackEvent) event);
                return;
        }
    }
}
