/*
 * Video-list event reporting an added track; TrackListEvent2 holds the track and timestamp, and
 * this class binds it to video tracks and gives its text a video.list label.
 */
package com.valsafen.android.internal.event.track.mediatrack.video.list;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.player.track.mediatrack.MediaTrack;
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality;
import com.valsafen.android.internal.event.track.tracklist.TrackListEvent2;

import videotracklist.VideoTrackListEvent;

import java.util.Date;

public class VideoAddTrackEvent extends TrackListEvent2<VideoTrackListEvent, MediaTrack<VideoQuality>> implements VideoTrackListEvent {

    public VideoAddTrackEvent(EventType<VideoTrackListEvent> type,
                              Date timeStamp,
                              MediaTrack<VideoQuality> videoTrack) {
        super(type, timeStamp, videoTrack);
    }

    @Override
    public String toString() {
        // Has the same shape as the audio and text add events and differs only in this label, so
        // the prefix is what tells them apart in logs.
        return  "video.list.AddTrackEvent{ " +
                super.toString() +
                " }";
    }

}
