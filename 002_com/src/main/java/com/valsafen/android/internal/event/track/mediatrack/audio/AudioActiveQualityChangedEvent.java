/*
 * Reports the audio quality now playing. The caller passes the type, and the quality is kept in
 * the protected field inherited from SingleQualityEvent.
 */
package com.valsafen.android.internal.event.track.mediatrack.audio;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.mediatrack.audio.ActiveQualityChangedEvent;
import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality;

import java.util.Date;

/**
 * Dispatched by an audio track when another of its qualities starts playing.
 */
public class AudioActiveQualityChangedEvent extends SingleQualityEvent<AudioQuality, ActiveQualityChangedEvent> implements ActiveQualityChangedEvent {
    public AudioActiveQualityChangedEvent(EventType<ActiveQualityChangedEvent> type, Date date, AudioQuality quality) {
        super(type, date, quality);
    }

    @Override
    public String toString() {
        // Reads the inherited quality field directly and prints, for example,
        // "audio.ActiveQualityChangedEvent{quality=Q, type=T, date=D }".
        return "audio.ActiveQualityChangedEvent{" +
                "quality=" + quality +
                super.toString() +
                " }";
    }
}
