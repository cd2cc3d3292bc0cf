/*
 * Carries an audio track that a list reports as removed. TrackListEvent2 stores the track, returns
 * it from getTrack and passes the type and timestamp on to BaseEvent. This class adds only the
 * RemoveTrackEvent interface and its own text prefix.
 */
package com.valsafen.android.internal.event.track.mediatrack.audio.list;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.tracklist.RemoveTrackEvent;
import com.valsafen.android.api.player.track.mediatrack.MediaTrack;
import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality;
import com.valsafen.android.internal.event.track.tracklist.TrackListEvent2;

import java.util.Date;

/**
 * Dispatched when a audio track is removed from the list.
 */
public class AudioRemoveTrackEvent extends TrackListEvent2<RemoveTrackEvent<MediaTrack<AudioQuality>>, MediaTrack<AudioQuality>> implements RemoveTrackEvent<MediaTrack<AudioQuality>> {
    public AudioRemoveTrackEvent(EventType<RemoveTrackEvent<MediaTrack<AudioQuality>>> type, Date timeStamp, MediaTrack<AudioQuality> track) {
        super(type, timeStamp, track);
    }

    @Override
    public String toString() {
        // The parent text starts with the track and then adds BaseEvent's text.
        return "audio.list.RemoveTrackEvent{ " +
                super.toString() +
                " }";
    }
}
