/*
 * Event types of the video track list. ADDTRACK is typed with VideoTrackListEvent. REMOVETRACK and
 * TRACKLISTCHANGE use the generic track list events specialised to MediaTrack of VideoQuality, so
 * their getTrack returns a video track.
 */
package com.valsafen.android.api.event.track.mediatrack.video.list;

import com.valsafen.android.api.event.EventType;
import videotracklist.VideoTrackListEvent;
import com.valsafen.android.api.event.track.tracklist.RemoveTrackEvent;
import com.valsafen.android.api.event.track.tracklist.TrackListChangeEvent;
import com.valsafen.android.api.player.track.mediatrack.MediaTrack;
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality;
import com.valsafen.android.internal.event.EventTypeImpl;

/**
 * The event types the video track list dispatches.
 */
public class VideoTrackListEventTypes {
    public static final EventType<VideoTrackListEvent> ADDTRACK = new EventTypeImpl<>("addtrack");

    public static final EventType<RemoveTrackEvent<MediaTrack<VideoQuality>>> REMOVETRACK = new EventTypeImpl<>("removetrack");

    /**
     * Its name string is "change", the same string the track-level CHANGE constants use.
     */
    public static final EventType<TrackListChangeEvent<MediaTrack<VideoQuality>>> TRACKLISTCHANGE = new EventTypeImpl<>("change");
}
