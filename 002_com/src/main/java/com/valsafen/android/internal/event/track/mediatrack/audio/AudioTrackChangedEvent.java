/*
 * Reports an audio track being enabled or disabled. The type is fixed to CHANGE, so a caller
 * passes only the time and the track, which listeners read from getTrack.
 */
package com.valsafen.android.internal.event.track.mediatrack.audio;

import com.valsafen.android.api.event.track.mediatrack.audio.ChangeEvent;
import com.valsafen.android.api.event.track.mediatrack.audio.AudioTrackEventTypes;
import com.valsafen.android.api.player.track.mediatrack.MediaTrack;
import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality;
import com.valsafen.android.internal.event.track.TrackEvent;

import java.util.Date;

/**
 * Dispatched by a audio track when it is enabled or disabled.
 */
public class AudioTrackChangedEvent extends TrackEvent<ChangeEvent> implements ChangeEvent {
    private final MediaTrack<AudioQuality> track;

    public AudioTrackChangedEvent(Date date, MediaTrack<AudioQuality> track) {
        super(AudioTrackEventTypes.CHANGE, date);
        this.track = track;
    }

    @Override
    public MediaTrack<AudioQuality> getTrack() {
        return track;
    }

    @Override
    public String toString() {
        // Prints, for example, "audio.ChangeEvent{track=K, type=T, date=D }", using the API event
        // name rather than the class name.
        return "audio.ChangeEvent{" +
                "track=" + track +
                super.toString() +
                " }";
    }
}
