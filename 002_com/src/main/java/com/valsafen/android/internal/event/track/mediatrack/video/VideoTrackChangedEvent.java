/*
 * Carries a video track that changed. The event type is fixed to VideoTrackEventTypes.CHANGE
 * inside the constructor, so callers pass only the date and the track, and this class stores the
 * track itself rather than through TrackListEvent2.
 */
package com.valsafen.android.internal.event.track.mediatrack.video;

import com.valsafen.android.api.event.track.mediatrack.video.ChangeEvent;
import com.valsafen.android.api.event.track.mediatrack.video.VideoTrackEventTypes;
import com.valsafen.android.api.player.track.mediatrack.MediaTrack;
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality;
import com.valsafen.android.internal.event.track.TrackEvent;

import java.util.Date;

/**
 * Dispatched by a video track when it is enabled or disabled.
 */
public class VideoTrackChangedEvent extends TrackEvent<ChangeEvent> implements ChangeEvent {
    private final MediaTrack<VideoQuality> track;

    public VideoTrackChangedEvent(Date date, MediaTrack<VideoQuality> track) {
        super(VideoTrackEventTypes.CHANGE, date);
        this.track = track;
    }

    @Override
    public MediaTrack<VideoQuality> getTrack() {
        return track;
    }

    @Override
    public String toString() {
        // The track is printed first, followed directly by TrackEvent's text inside the braces.
        return "video.ChangeEvent{" +
                "track=" + track +
                super.toString() +
                " }";
    }
}
