/*
 * Audio track event whose getTrack returns the track as a MediaTrack of AudioQuality. It mirrors
 * the video ChangeEvent, which uses VideoQuality.
 */
package com.valsafen.android.api.event.track.mediatrack.audio;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.player.track.mediatrack.MediaTrack;
import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality;

/**
 * Dispatched when an audio track is enabled or disabled.
 */
public interface ChangeEvent extends Event<ChangeEvent> {
    MediaTrack<AudioQuality> getTrack();
}
