/*
 * Text track event for ENTERCUE, giving the track through getTrack and the cue through getCue.
 */
package com.valsafen.android.api.event.track.texttrack;

import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue;

/**
 * An event of a text track about one of its cues.
 */
public interface EnterCueEvent extends TextTrackEvent<EnterCueEvent> {
    TextTrackCue getCue();
}
