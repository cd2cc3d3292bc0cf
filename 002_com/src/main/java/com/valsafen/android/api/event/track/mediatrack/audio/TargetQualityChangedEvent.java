package com.valsafen.android.api.event.track.mediatrack.audio;

import com.valsafen.android.api.event.track.mediatrack.AbstractTargetQualityChangedEvent;
import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality;

/**
 * Dispatched when the target qualities of an audio track change.
 */
public interface TargetQualityChangedEvent extends AbstractTargetQualityChangedEvent<AudioQuality, TargetQualityChangedEvent> {
}
