/*
 * Audio track event carrying the AudioQuality now active. Like the other track events, it names
 * itself as Event's type argument.
 */
package com.valsafen.android.api.event.track.mediatrack.audio;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality;

/**
 * Dispatched when another quality of an audio track starts playing.
 */
public interface ActiveQualityChangedEvent extends Event<ActiveQualityChangedEvent> {
    AudioQuality getQuality();
}
