/*
 * Event types of the audio track list. ADDTRACK is typed with AudioTrackListEvent. REMOVETRACK and
 * TRACKLISTCHANGE use the generic track list events specialised to MediaTrack of AudioQuality, so
 * their getTrack returns an audio track.
 */
package com.valsafen.android.api.event.track.mediatrack.audio.list;

import com.valsafen.android.api.event.EventType;
import audiotracklist.AudioTrackListEvent;
import com.valsafen.android.api.event.track.tracklist.RemoveTrackEvent;
import com.valsafen.android.api.event.track.tracklist.TrackListChangeEvent;
import com.valsafen.android.api.player.track.mediatrack.MediaTrack;
import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality;
import com.valsafen.android.internal.event.EventTypeImpl;

/**
 * The event types the audio track list dispatches.
 */
public class AudioTrackListEventTypes {
    public static final EventType<AudioTrackListEvent> ADDTRACK = new EventTypeImpl<>("addtrack");

    public static final EventType<RemoveTrackEvent<MediaTrack<AudioQuality>>> REMOVETRACK = new EventTypeImpl<>("removetrack");

    /**
     * Its name string is "change", the same string the track-level CHANGE constants use.
     */
    public static final EventType<TrackListChangeEvent<MediaTrack<AudioQuality>>> TRACKLISTCHANGE = new EventTypeImpl<>("change");
}
