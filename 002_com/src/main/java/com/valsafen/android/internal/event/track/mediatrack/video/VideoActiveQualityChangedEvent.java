/*
 * Video event for a newly active quality; it holds one VideoQuality through SingleQualityEvent and
 * gives it a labelled text form.
 */
package com.valsafen.android.internal.event.track.mediatrack.video;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality;
import com.valsafen.android.internal.event.track.mediatrack.audio.SingleQualityEvent;

import videoquality.VideoQualityChangedEvent;

import java.util.Date;

public class VideoActiveQualityChangedEvent extends SingleQualityEvent<VideoQuality, VideoQualityChangedEvent> implements VideoQualityChangedEvent {

    public VideoActiveQualityChangedEvent(EventType<VideoQualityChangedEvent> type, Date date, VideoQuality quality) {
        super(type, date, quality);
    }

    @Override
    public String toString() {
        // The inherited quality field is concatenated directly, so a null quality prints as the
        // text null rather than throwing.
        return "video.ActiveQualityChangedEvent{" +
                "quality=" + quality +
                super.toString() +
                " }";
    }

}
