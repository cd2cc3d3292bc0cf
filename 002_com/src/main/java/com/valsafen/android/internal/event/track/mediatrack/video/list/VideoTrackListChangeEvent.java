/*
 * Carries a video track that a list reports as changed. The track, type and timestamp all go to
 * TrackListEvent2, and this class adds the TrackListChangeEvent interface and a prefix.
 */
package com.valsafen.android.internal.event.track.mediatrack.video.list;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.tracklist.TrackListChangeEvent;
import com.valsafen.android.api.player.track.mediatrack.MediaTrack;
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality;
import com.valsafen.android.internal.event.track.tracklist.TrackListEvent2;

import java.util.Date;

/**
 * Dispatched when a video track is changed in the list.
 */
public class VideoTrackListChangeEvent extends TrackListEvent2<TrackListChangeEvent<MediaTrack<VideoQuality>>, MediaTrack<VideoQuality>> implements TrackListChangeEvent<MediaTrack<VideoQuality>> {
    public VideoTrackListChangeEvent(EventType<TrackListChangeEvent<MediaTrack<VideoQuality>>> type, Date timeStamp, MediaTrack<VideoQuality> track) {
        super(type, timeStamp, track);
    }

    @Override
    public String toString() {
        // The result reads as this prefix, then the track and BaseEvent's text from the parent,
        // then the closing brace.
        return "video.list.TrackListChangeEvent{ " +
                super.toString() +
                " }";
    }
}
