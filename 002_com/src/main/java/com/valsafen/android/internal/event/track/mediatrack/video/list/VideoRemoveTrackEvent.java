/*
 * Carries a video track that a list reports as removed. TrackListEvent2 holds the track for
 * getTrack and gives the type and timestamp to BaseEvent, so this class adds only the
 * RemoveTrackEvent interface.
 */
package com.valsafen.android.internal.event.track.mediatrack.video.list;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.tracklist.RemoveTrackEvent;
import com.valsafen.android.api.player.track.mediatrack.MediaTrack;
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality;
import com.valsafen.android.internal.event.track.tracklist.TrackListEvent2;

import java.util.Date;

/**
 * Dispatched when a video track is removed from the list.
 */
public class VideoRemoveTrackEvent extends TrackListEvent2<RemoveTrackEvent<MediaTrack<VideoQuality>>, MediaTrack<VideoQuality>> implements RemoveTrackEvent<MediaTrack<VideoQuality>> {
    public VideoRemoveTrackEvent(EventType<RemoveTrackEvent<MediaTrack<VideoQuality>>> type, Date timeStamp, MediaTrack<VideoQuality> track) {
        super(type, timeStamp, track);
    }

    @Override
    public String toString() {
        // The prefix names the video list, which keeps this event apart from the audio removal
        // event, whose parent text is otherwise alike.
        return "video.list.RemoveTrackEvent{ " +
                super.toString() +
                " }";
    }
}
