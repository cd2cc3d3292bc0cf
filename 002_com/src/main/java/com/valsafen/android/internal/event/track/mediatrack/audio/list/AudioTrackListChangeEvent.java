/*
 * Carries an audio track that a list reports as changed, built the same way as the removal event.
 * TrackListEvent2 keeps the track and hands the type and timestamp to BaseEvent, and this class
 * adds the TrackListChangeEvent interface.
 */
package com.valsafen.android.internal.event.track.mediatrack.audio.list;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.tracklist.TrackListChangeEvent;
import com.valsafen.android.api.player.track.mediatrack.MediaTrack;
import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality;
import com.valsafen.android.internal.event.track.tracklist.TrackListEvent2;

import java.util.Date;

/**
 * Dispatched when a audio track is changed in the list.
 */
public class AudioTrackListChangeEvent extends TrackListEvent2<TrackListChangeEvent<MediaTrack<AudioQuality>>, MediaTrack<AudioQuality>> implements TrackListChangeEvent<MediaTrack<AudioQuality>> {
    public AudioTrackListChangeEvent(EventType<TrackListChangeEvent<MediaTrack<AudioQuality>>> type, Date timeStamp, MediaTrack<AudioQuality> track) {
        super(type, timeStamp, track);
    }

    @Override
    public String toString() {
        // Only this prefix tells the event apart from the audio removal event in logs, since both
        // print the same parent text.
        return "audio.list.TrackListChangeEvent{ " +
                super.toString() +
                " }";
    }
}
