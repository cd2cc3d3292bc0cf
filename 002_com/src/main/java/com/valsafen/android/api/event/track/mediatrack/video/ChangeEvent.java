/*
 * Video track event whose getTrack returns the track as a MediaTrack of VideoQuality, matching the
 * audio ChangeEvent's shape.
 */
package com.valsafen.android.api.event.track.mediatrack.video;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.player.track.mediatrack.MediaTrack;
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality;

/**
 * Dispatched when a video track is enabled or disabled.
 */
public interface ChangeEvent extends Event<ChangeEvent> {
    MediaTrack<VideoQuality> getTrack();
}
