/*
 * Audio-list event reporting an added track; TrackListEvent2 stores the track and timestamp, and
 * this class binds it to audio tracks and labels its text.
 */
package com.valsafen.android.internal.event.track.mediatrack.audio.list;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.player.track.mediatrack.MediaTrack;
import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality;
import com.valsafen.android.internal.event.track.tracklist.TrackListEvent2;

import audiotracklist.AudioTrackListEvent;

import java.util.Date;

public class AudioAddTrackEvent extends TrackListEvent2<AudioTrackListEvent, MediaTrack<AudioQuality>> implements AudioTrackListEvent {

    public AudioAddTrackEvent(EventType<AudioTrackListEvent> type,
                              Date timeStamp,
                              MediaTrack<AudioQuality> audioTrack) {
        super(type, timeStamp, audioTrack);
    }

    @Override
    public String toString() {
        // Wraps the parent's text in an audio.list label, so log lines tell audio adds apart from
        // video and text adds.
        return  "audio.list.AddTrackEvent{ " +
                super.toString() +
                " }";
    }

}
